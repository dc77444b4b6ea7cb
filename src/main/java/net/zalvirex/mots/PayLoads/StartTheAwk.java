/*
 * Boolean payload with id start_awk whose arrival asks ServerPayloadHandler to switch rage on.
 * That handler decides from IS_RAGE_ON and RAGE_LEVEL and turns rage on only at 100 or more. The
 * flag travels as one byte.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record StartTheAwk(boolean value) implements CustomPacketPayload {
    public static final Type<StartTheAwk> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls",
            "start_awk"));
    public static final StreamCodec<ByteBuf, StartTheAwk> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, StartTheAwk::value,
                    StartTheAwk::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
