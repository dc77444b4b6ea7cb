/*
 * One-boolean payload with id enter_stand_mode. ServerPayloadHandler ignores a value equal to the
 * current STAND_MODE; a different value swaps the two attack cooldowns before it is stored. The
 * codec encodes the flag as a single byte.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SetStandMode(boolean value) implements CustomPacketPayload {
    public static final Type<SetStandMode> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls",
            "enter_stand_mode"));
    public static final StreamCodec<ByteBuf, SetStandMode> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, SetStandMode::value,
                    SetStandMode::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
