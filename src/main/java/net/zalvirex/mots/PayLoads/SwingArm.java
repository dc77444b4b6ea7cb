/*
 * Payload with a mainHand flag and a player UUID string, id swing_arm. STREAM_CODEC writes the
 * boolean as one byte and then the string as length-prefixed UTF-8, and decoding restores them in
 * that order.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SwingArm(boolean mainHand, String playeruuid) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SwingArm> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "swing_arm"));

    public static final StreamCodec<ByteBuf, SwingArm> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,SwingArm::mainHand,
            ByteBufCodecs.STRING_UTF8, SwingArm::playeruuid,
            SwingArm::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
