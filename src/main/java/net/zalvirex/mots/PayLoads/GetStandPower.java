/*
 * A network payload that carries one boolean, identified by the get_power id. STREAM_CODEC
 * serializes it, and type() reports TYPE so the network layer can pick this codec.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record GetStandPower(boolean execute) implements CustomPacketPayload {

    public static final Type<GetStandPower> TYPE =
            new Type<GetStandPower>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "get_power"));

    /**
     * The body is a single byte holding the flag. Decoding feeds it straight into the record
     * constructor.
     */
    public static final StreamCodec<ByteBuf, GetStandPower> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL,
                    GetStandPower::execute,
                    GetStandPower::new
            );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
