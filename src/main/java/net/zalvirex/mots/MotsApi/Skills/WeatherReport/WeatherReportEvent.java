/*
 * Applies an area effect on each server tick around players whose stand id is 13 while their stand
 * is present. OXYGEN_LEVEL picks the effect: 0 drains air, 1 confuses and slows, 3 speeds up, 4
 * poisons, and 2 or any other value does nothing. The area is the larger of the stand's and the
 * player's bounding boxes, grown by 14 blocks on every side.
 */
package net.zalvirex.mots.MotsApi.Skills.WeatherReport;

import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class WeatherReportEvent {

    public static void onTick(EntityTickEvent.Post event) {

        if (event.getEntity().level().isClientSide) {
            return;
        }

        if (event.getEntity() instanceof Player p) {
            // hasData is checked before each getData, so a player without the attachment is
            // skipped instead of being given its default value.
            if (p.hasData(Attachments.HAS_STAND) && p.getData(Attachments.HAS_STAND)) {
                if (p.getData(Attachments.STAND_ID) == 13) {
                    if (p.hasData(WeatherReportAttachments.OXYGEN_LEVEL)) {

                        if (StandHandler.getStand(p).isPresent()) {
                            Integer level = p.getData(WeatherReportAttachments.OXYGEN_LEVEL);

                            if (level == 2) {
                                return;
                            }

                            StandEntity stand = StandHandler.getStand(p).get();

                            AABB bb = stand.getBoundingBox();

                            // getSize is the mean of the box's three side lengths, so whichever
                            // box is larger on average becomes the base area.
                            if (bb.getSize() < p.getBoundingBox().getSize()) {
                                bb = p.getBoundingBox();
                            }

                            // The freeze state is read once per tick, before the loop.
                            boolean isFrozen = stand.getServer().tickRateManager().isFrozen();

                            // Nothing is excluded from the search, so the owning player, who is
                            // inside the box, is affected as well.
                            stand.level().getEntities(null, bb.inflate(14.0)).forEach(e -> {
                                if (e instanceof LivingEntity living) {
                                    if (level == 0) {
                                        // While the server tick rate is frozen, only entities
                                        // whose TIME_STOP_TICKS_LEFT is above 1 lose air.
                                        // Otherwise every living entity in range loses 7 air per
                                        // tick, so a full 300 runs out in about 43 ticks.
                                        if (isFrozen) {
                                            if (living.hasData(Attachments.TIME_STOP_TICKS_LEFT.get()) && living.getData(Attachments.TIME_STOP_TICKS_LEFT.get()) > 1) {
                                                living.setAirSupply(living.getAirSupply() - 7);
                                            }
                                        } else {
                                            living.setAirSupply(living.getAirSupply() - 7);
                                        }
                                    } else if (level == 1) {
                                        // Nausea (120 ticks) and Slowness (10 ticks) are applied
                                        // again on every tick, so they last as long as the entity
                                        // stays in range.
                                        living.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 120, 0));
                                        living.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 10, 0));
                                    } else if (level == 3) {
                                        living.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 10, 0));
                                    } else if (level == 4) {
                                        // Poison is added only when it is absent, so its 200-tick
                                        // timer is not restarted on every tick.
                                        if (!living.hasEffect(MobEffects.POISON))
                                            living.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 0));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }
}
