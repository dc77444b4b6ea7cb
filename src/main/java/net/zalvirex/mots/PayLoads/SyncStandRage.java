/*
 * Payload with a rage-on flag and the rage amount, id sync_stand_rage. The flag takes one byte and
 * the amount a full eight-byte double, so fractional levels survive the trip unchanged.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncStandRage(boolean value, double rage_amount) implements CustomPacketPayload {
    public static final Type<SyncStandRage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls",
            "sync_stand_rage"));

    public static final StreamCodec<ByteBuf, SyncStandRage> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, SyncStandRage::value,
                    ByteBufCodecs.DOUBLE, SyncStandRage::rage_amount,
                    SyncStandRage::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
