/*
 * A network payload that carries a trigger flag. When the client receives it with true,
 * ClientPayloadHandler calls StandHandler.executeSkill for the receiving player. False is decoded
 * but has no effect there.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ExecuteSkill(boolean execute) implements CustomPacketPayload {

    public static final Type<ExecuteSkill> TYPE =
            new Type<ExecuteSkill>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "execute_skill"));

    /**
     * Encodes the flag as a single byte. The record constructor rebuilds the payload on decode.
     */
    public static final StreamCodec<ByteBuf, ExecuteSkill> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL,
                    ExecuteSkill::execute,
                    ExecuteSkill::new
            );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
