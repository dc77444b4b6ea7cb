/*
 * A network payload that carries one boolean on the ts_enable channel. The client writes it into
 * TheWorldProgressionAttachments.HAS_TIME_STOP for the receiving player.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record EnableTimesStop(boolean execute) implements CustomPacketPayload {

    public static final Type<EnableTimesStop> TYPE =
            new Type<EnableTimesStop>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "ts_enable"));

    /**
     * The single flag is encoded as one byte. Both true and false are stored by the handler, so
     * false turns the ability off rather than being ignored.
     */
    public static final StreamCodec<ByteBuf, EnableTimesStop> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL,
                    EnableTimesStop::execute,
                    EnableTimesStop::new
            );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
