/*
 * A network payload that carries a flag and a player UUID as text. On the client,
 * ClientPayloadHandler parses the UUID and writes the flag into that player's
 * VampirismAttachments.IS_DOING_SPACE_RIPPER. That player may differ from the local one.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ChangeSpaceRipperEyes(Boolean value, String playerUUID) implements CustomPacketPayload {
    public static final Type<ChangeSpaceRipperEyes> TYPE =
            new Type<ChangeSpaceRipperEyes>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "update_space_ripper_eyes"));

    /**
     * The wire order is the flag byte, then the length-prefixed UTF-8 UUID string. The decoder
     * reads them back in the same order, so swapping the pairs here would break existing senders.
     */
    public static final StreamCodec<ByteBuf, ChangeSpaceRipperEyes> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL,
                    ChangeSpaceRipperEyes::value,
                    ByteBufCodecs.STRING_UTF8,
                    ChangeSpaceRipperEyes::playerUUID,
                    ChangeSpaceRipperEyes::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
