/*
 * Payload pairing a vampire flag with a boxed Double blood value, id sync_vamp_data. The codec
 * writes one byte and then an eight-byte double. The boxed field is unboxed on encode, so a
 * payload built with null blood fails when sent.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncVampireData(boolean is_vampire, Double blood) implements CustomPacketPayload {
    public static final Type<SyncVampireData> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls",
            "sync_vamp_data"));

    public static final StreamCodec<ByteBuf, SyncVampireData> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, SyncVampireData::is_vampire,
                    ByteBufCodecs.DOUBLE, SyncVampireData::blood,
                    SyncVampireData::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
