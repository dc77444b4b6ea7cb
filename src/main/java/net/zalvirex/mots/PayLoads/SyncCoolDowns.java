/*
 * Payload carrying two strings, skill_json and tree, with id sync_cd. Both are sent as plain UTF-8
 * text, so any structure inside them is parsed by the receiver and not by this codec.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncCoolDowns(String skill_json, String tree) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SyncCoolDowns> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "sync_cd"));

    public static final StreamCodec<ByteBuf, SyncCoolDowns> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,SyncCoolDowns::skill_json,
            ByteBufCodecs.STRING_UTF8, SyncCoolDowns::tree,
            SyncCoolDowns::new);
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
