/*
 * Single-int payload with id sync_rebirths. VAR_INT keeps small non-negative counts, such as 3
 * rebirths, to one byte, and grows to five bytes for large or negative values.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncRebirths(int rebirths) implements CustomPacketPayload {
    public static final Type<SyncRebirths> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls",
            "sync_rebirths"));

    public static final StreamCodec<ByteBuf, SyncRebirths> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, SyncRebirths::rebirths,
                    SyncRebirths::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
