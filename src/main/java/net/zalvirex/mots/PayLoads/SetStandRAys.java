/*
 * Payload with an int count and a player UUID string, id set_stand_rays.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SetStandRAys(int rays, String playeruuid) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SetStandRAys> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "set_stand_rays"));

    /**
     * INT writes a fixed four bytes, unlike the VAR_INT used in other payloads, so every int,
     * negatives included, costs the same on the wire.
     */
    public static final StreamCodec<ByteBuf, SetStandRAys> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,SetStandRAys::rays,
            ByteBufCodecs.STRING_UTF8,SetStandRAys::playeruuid,
            SetStandRAys::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
