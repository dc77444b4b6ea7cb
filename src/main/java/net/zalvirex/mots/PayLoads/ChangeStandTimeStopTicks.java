/*
 * A network payload that carries a tick count. On the client it is copied into the player's
 * TIME_STOP_TICKS_LEFT attachment.
 */
package net.zalvirex.mots.PayLoads;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ChangeStandTimeStopTicks(int ticks) implements CustomPacketPayload {

    public static final Type<ChangeStandTimeStopTicks> TYPE =
            new Type<ChangeStandTimeStopTicks>(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "change_stand_ts_tick"));

    /**
     * The count goes out as a four-byte signed int. Negative or zero values are passed through
     * unchanged, because the codec does no range check.
     */
    public static final StreamCodec<ByteBuf, ChangeStandTimeStopTicks> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT,
                    ChangeStandTimeStopTicks::ticks,
                    ChangeStandTimeStopTicks::new
            );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
