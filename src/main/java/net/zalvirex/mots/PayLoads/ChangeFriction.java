/*
 * A network payload that carries one boolean. On the client, ClientPayloadHandler copies it into
 * the receiving player's SoftAndWetAttachments.NO_FRICTION.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ChangeFriction(boolean value) implements CustomPacketPayload {
    public static final Type<ChangeFriction> TYPE =
            new Type<ChangeFriction>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "change_friction"));

    /**
     * Writes a single byte. The decoded value is stored as-is, with no check against the player's
     * current state.
     */
    public static final StreamCodec<ByteBuf, ChangeFriction> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL,
                    ChangeFriction::value,
                    ChangeFriction::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
