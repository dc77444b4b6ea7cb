/*
 * Network payload carrying three strings, an entity type and two UUIDs in text form, under the id
 * setmorphpayload in the manifestation_of_the_souls namespace. STREAM_CODEC writes them as
 * length-prefixed UTF-8 in record order, and type() returns TYPE so the payload can be matched to
 * this codec.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SetMorphPayload(String entity_type, String playerUUID, String entityUUID) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SetMorphPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation
            .fromNamespaceAndPath("manifestation_of_the_souls", "setmorphpayload"));


    /**
     * Field order here is the wire order, and decoding feeds the canonical constructor, so
     * reordering these lines changes the packet layout.
     */
    public static final StreamCodec<ByteBuf, SetMorphPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SetMorphPayload::entity_type,
            ByteBufCodecs.STRING_UTF8, SetMorphPayload::playerUUID,
            ByteBufCodecs.STRING_UTF8, SetMorphPayload::entityUUID,
            SetMorphPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
