/*
 * A network payload that carries two rotation angles as doubles. STREAM_CODEC writes and reads
 * them in field order, and type() returns TYPE for routing.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record MoveStand(double yRot, double xRot) implements CustomPacketPayload {

    public static final Type<MoveStand> TYPE =
            new Type<MoveStand>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "move_stand"));

    /**
     * yRot goes first and xRot second, each as eight bytes, for 16 bytes in total. For example,
     * MoveStand(90, -30) is written 90 then -30. Swapping the pairs would make receivers read the
     * angles transposed.
     */
    public static final StreamCodec<ByteBuf, MoveStand> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.DOUBLE,
                    MoveStand::yRot,
                    ByteBufCodecs.DOUBLE,
                    MoveStand::xRot,
                    MoveStand::new
            );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
