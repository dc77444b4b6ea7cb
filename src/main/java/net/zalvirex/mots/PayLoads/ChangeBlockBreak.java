/*
 * A network payload that carries one on/off flag named value, sent on the change_block_break
 * channel. STREAM_CODEC encodes and decodes it, and type() reports TYPE.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ChangeBlockBreak(boolean value) implements CustomPacketPayload {

    public static final Type<ChangeBlockBreak> TYPE =
            new Type<ChangeBlockBreak>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "change_block_break"));

    /**
     * BOOL uses a single byte, so the encoded packet body is one byte long. Decoding passes that
     * byte's boolean straight to the record constructor.
     */
    public static final StreamCodec<ByteBuf, ChangeBlockBreak> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL,
                    ChangeBlockBreak::value,
                    ChangeBlockBreak::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
