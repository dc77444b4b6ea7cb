/*
 * A network payload that carries one skill number. STREAM_CODEC converts it to and from bytes, and
 * TYPE gives the channel id it is routed by.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BuySkill(int skill) implements CustomPacketPayload {

    /**
     * Channel id manifestation_of_the_souls:buy_skill. The sending and receiving sides must
     * register this same id.
     */
    public static final Type<BuySkill> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "buy_skill"));

    /**
     * ByteBufCodecs.INT writes the skill as a fixed four-byte int, so BuySkill(3) is sent as 00 00
     * 00 03.
     */
    public static final StreamCodec<ByteBuf, BuySkill> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT,
                    BuySkill::skill,
                    BuySkill::new
            );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
