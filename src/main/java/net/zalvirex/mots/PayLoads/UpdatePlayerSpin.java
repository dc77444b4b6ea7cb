/*
 * Payload with a Double spin value and a player UUID string, id update_player_spin. The double
 * goes first as eight bytes, then the string as length-prefixed UTF-8. As with the other boxed
 * Double payload, a null value cannot be encoded.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record UpdatePlayerSpin(Double value, String playerUUID) implements CustomPacketPayload {
    public static final Type<UpdatePlayerSpin> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls",
            "update_player_spin"));

    public static final StreamCodec<ByteBuf, UpdatePlayerSpin> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.DOUBLE, UpdatePlayerSpin::value,
                    ByteBufCodecs.STRING_UTF8, UpdatePlayerSpin::playerUUID,
                    UpdatePlayerSpin::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
