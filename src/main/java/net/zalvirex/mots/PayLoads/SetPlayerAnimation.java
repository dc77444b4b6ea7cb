/*
 * Payload pairing a player UUID string with an animation name, both sent as UTF-8 strings under
 * the id set_player_animation. The record holds no logic: STREAM_CODEC writes playerUUID and then
 * animation, and decoding passes them to the constructor in that order.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SetPlayerAnimation(String playerUUID, String animation) implements CustomPacketPayload {
    public static final Type<SetPlayerAnimation> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","set_player_animation"));
    public static final StreamCodec<ByteBuf, SetPlayerAnimation> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SetPlayerAnimation::playerUUID,
            ByteBufCodecs.STRING_UTF8, SetPlayerAnimation::animation,
            SetPlayerAnimation::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
