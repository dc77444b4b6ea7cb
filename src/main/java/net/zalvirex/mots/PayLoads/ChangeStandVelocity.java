/*
 * A network payload that carries three doubles, a speed on each axis, under the
 * change_stand_velocity id. STREAM_CODEC encodes the fields in x, y, z order, and type() returns
 * TYPE so the network layer can match the codec.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ChangeStandVelocity(double xSpeed, double ySpeed, double zSpeed) implements CustomPacketPayload {

    public static final Type<ChangeStandVelocity> TYPE =
            new Type<ChangeStandVelocity>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "change_stand_velocity"));

    /**
     * Each field is an eight-byte double, so the body is always 24 bytes. For example, (0.5, 0,
     * -1) is written as x first, then y, then z. Reordering these pairs would make the decoder mix
     * up the axes.
     */
    public static final StreamCodec<ByteBuf, ChangeStandVelocity> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.DOUBLE,
                    ChangeStandVelocity::xSpeed,
                    ByteBufCodecs.DOUBLE,
                    ChangeStandVelocity::ySpeed,
                    ByteBufCodecs.DOUBLE,
                    ChangeStandVelocity::zSpeed,
                    ChangeStandVelocity::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
