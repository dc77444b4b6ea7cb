/*
 * A network payload that carries one boolean under the te_change_status id. On the client,
 * ClientPayloadHandler stores it in KingCrimsonAttachments.TIME_ERASE, after first forcing the
 * local sky to night.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ChangeTimeErasureState(boolean execute) implements CustomPacketPayload {

    public static final Type<ChangeTimeErasureState> TYPE =
            new Type<ChangeTimeErasureState>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "te_change_status"));

    /**
     * The single flag is written as one byte and rebuilt through the constructor. Both true and
     * false travel the same path.
     */
    public static final StreamCodec<ByteBuf, ChangeTimeErasureState> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL,
                    ChangeTimeErasureState::execute,
                    ChangeTimeErasureState::new
            );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
