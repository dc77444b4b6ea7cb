/*
 * Adds three behaviours to every entity: gravity that nearby Cmoon entities can invert, an extra
 * alliance rule based on the TW_OH_ALLY attachment, and per-tick steering of frogs linked to a
 * player through that same attachment. Each hook runs at the head of its host method; getGravity
 * and isAlliedTo may replace the result, while tick only adds work and lets the host tick
 * continue.
 */
package net.zalvirex.mots.Mixins;

import java.util.List;
import java.util.UUID;

import net.zalvirex.mots.ModEntities.custom.Cmoon;
import net.zalvirex.mots.MotsApi.Attachments;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityGravity extends AttachmentHolder {

    @Shadow private Level level;

    @Shadow protected abstract double getDefaultGravity();

    @Shadow public abstract boolean isNoGravity();

    @Shadow public abstract AABB getBoundingBox();

    @Shadow public abstract List<Entity> getPassengers();

    @Shadow public abstract Level level();

    @Shadow private boolean invulnerable;

    @Shadow public int invulnerableTime;

    @Shadow public abstract boolean isInvulnerableTo(DamageSource source);

    @Shadow public int tickCount;

    @Shadow public abstract UUID getUUID();

    @Inject(
            method = "getGravity",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void getGravity(CallbackInfoReturnable<Double> cir) {
        // The default result is set before the search, so any exception below leaves plain
        // gravity, which is zero for no-gravity entities.
        double gravity = isNoGravity() ? 0.0 : this.getDefaultGravity();
        cir.setReturnValue(gravity);

        try {
            // Each Cmoon within 100 blocks of the box that has inverted gravity and is not riding
            // this entity flips the sign, so the parity of the count decides: a gravity of 0.08
            // with one such Cmoon gives -0.08, and with two it gives 0.08 again. A Cmoon also
            // counts toward its own gravity, since the search excludes no entity.
            level.getEntities(
                    null,
                    this.getBoundingBox().inflate(100)
            ).forEach((entity) -> {
                if (entity instanceof Cmoon c) {
                    if (c.isGravityInverted() && !this.getPassengers().contains(c)) {
                        cir.setReturnValue(-1 * cir.getReturnValue());
                    }
                }
            });

            // Any inverted result becomes a fixed -0.01, so inverted entities drift upward slowly
            // whatever their normal gravity.
            if (cir.getReturnValue() < 0) {
                cir.setReturnValue(-0.01);
            }
        } catch (Exception ignore) {
        }
    }

    @Inject(
            method = "isAlliedTo*",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void isAlliedTo(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // An entity counts as allied when its TW_OH_ALLY UUID is the other entity's own UUID or
        // equals the other entity's TW_OH_ALLY value; otherwise the host decides.
        if (this.getData(Attachments.TW_OH_ALLY).equals(entity.getUUID())) {
            cir.setReturnValue(true);
        }

        if (this.getData(Attachments.TW_OH_ALLY).equals(entity.getData(Attachments.TW_OH_ALLY.get()))) {
            cir.setReturnValue(true);
        }
    }

    @Inject(
            method = "tick*",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void tick(CallbackInfo ci) {
        if (this.hasData(Attachments.TW_OH_ALLY)) {
            UUID uuid = this.getData(Attachments.TW_OH_ALLY);

            if (this.level().getPlayerByUUID(uuid) != null) {
                Player player = this.level().getPlayerByUUID(uuid);

                // Acts only when that player's STAND_ID is 16, on the server, and this entity is a
                // frog: the frog paths to the player's TARGET_POS at speed 2 and is killed once it
                // is within sqrt(3), about 1.73 blocks.
                if (player.getData(Attachments.STAND_ID) == 16) {
                    if (this.level() instanceof ServerLevel l) {
                        if (l.getEntities().get(this.getUUID()) instanceof Frog frog) {
                            Vec3 pos = player.getData(Attachments.TARGET_POS);

                            frog.getNavigation().moveTo(
                                    pos.x,
                                    pos.y,
                                    pos.z,
                                    2
                            );

                            if (frog.distanceToSqr(pos) <= 3) {
                                frog.kill();
                            }
                        }
                    }
                }
            }
        }
    }
}
