/*
 * Payload holding one JOML Vector3f position, id update_pos_player. VECTOR3F writes the three
 * float components in x, y, z order, so positions travel with float rather than double precision.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public record UpdatePlayerPos(Vector3f pos) implements CustomPacketPayload {
    public static final Type<UpdatePlayerPos> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls",
            "update_pos_player"));

    public static final StreamCodec<ByteBuf, UpdatePlayerPos> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VECTOR3F, UpdatePlayerPos::pos,
                    UpdatePlayerPos::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
