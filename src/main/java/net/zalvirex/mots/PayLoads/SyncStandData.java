/*
 * Payload with six ints (stand id, two cooldowns, stamina, skill and max stamina) under id
 * sync_stand_data, each passed through VAR_INT in record order. When a client sends it,
 * ServerPayloadHandler reads only skill, stores it in SKILL and re-registers skills.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncStandData(int standId, int cd_attack, int cd_ability, int stamina, int skill, int maxStamina) implements CustomPacketPayload{
    public static final Type<SyncStandData> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls",
            "sync_stand_data"));

    /**
     * VAR_INT suits these small values: 20 fits in one byte, while a negative value would take
     * five.
     */
    public static final StreamCodec<ByteBuf, SyncStandData> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, SyncStandData::standId,
                    ByteBufCodecs.VAR_INT, SyncStandData::cd_attack,
                    ByteBufCodecs.VAR_INT, SyncStandData::cd_ability,
                    ByteBufCodecs.VAR_INT, SyncStandData::stamina,
                    ByteBufCodecs.VAR_INT, SyncStandData::skill,
                    ByteBufCodecs.VAR_INT, SyncStandData::maxStamina,
                    SyncStandData::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
