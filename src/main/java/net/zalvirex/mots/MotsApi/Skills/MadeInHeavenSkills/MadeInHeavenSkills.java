/*
 * Builds the skills an entity gets from Made in Heaven and appends each Skill to the entity's
 * SKILLS attachment. Manifest / Vanish is added on every call. The other skills appear only while
 * a Made in Heaven stand is present. Which variants appear depends on its acceleration, its
 * accelerating state and the rage flag, all read once when the list is built. Skill actions later
 * run with a source entity and spread their effects over time as Queue.Task entries on
 * Mots.serverTaskExecutioner and serverTaskExecutioner2. Several actions make the source
 * invulnerable around their teleports and delayed melee hits.
 */
package net.zalvirex.mots.MotsApi.Skills.MadeInHeavenSkills;

import java.util.ArrayList;
import java.util.Optional;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.Knife;
import net.zalvirex.mots.ModEntities.custom.MadeInHeaven;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class MadeInHeavenSkills {

  /**
   * Adds to the existing SKILLS list instead of replacing it, so earlier entries stay. Which
   * skills get added and mihPrice are fixed at build time, so a change in acceleration shows in
   * the list only after another call. Values the actions read at run time, such as
   * stand.getAccel() in loop counts, stay live.
   */
  public static void getSkills(LivingEntity entity) {
    ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);

    skills.add(new Skill("Manifest / Vanish", 0, false, source -> {
      Optional<StandEntity> s1 = StandHandler.getStand(entity);
      if (s1.isPresent()) {
        StandEntity stand = s1.get();
        // Vanish
        stand.discard();
        // Resending the source's passenger list lets the player's client drop the discarded stand
        // from its riders.
        if (source instanceof ServerPlayer) ((ServerPlayer) source).connection.send(new ClientboundSetPassengersPacket((ServerPlayer) source));
        StandHandler.syncData(source);
        source.level().playSound(null, source.blockPosition(), ModSounds.WS_OFF.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
      } else {
        // Manifest
        StandEntity stand = new MadeInHeaven(ModEntities.MADE_IN_HEAVEN.get(), source.level());
          // Spawn and sync
          stand.startRiding(source);
          // The stand is mounted on the source and placed at its position before addFreshEntity,
          // so it enters the level already riding.
          stand.moveTo(source.position());
          source.level().addFreshEntity(stand);
          source.level().playSound(null, source.blockPosition(), ModSounds.MIH_SUMMON.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
        if (source instanceof ServerPlayer p) {
          p.connection.send(new ClientboundSetPassengersPacket((ServerPlayer) source));
          // Stand data goes to the client through a queued task with a first argument of 1 instead
          // of being sent at once. The six attachment values are read when that task runs.
          Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task ->
            PacketDistributor.sendToPlayer(p, new SyncStandData(source.getData(Attachments.STAND_ID),
                    source.getData(Attachments.COOLDOWN_TIME_ATTACK),
                    source.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    source.getData(Attachments.STAMINA),
                    source.getData(Attachments.SKILL),
                    source.getData(Attachments.MAX_STAMINA)))
          ));
        }
      }
    }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/summon.png"))));

    // The stand is looked up once here. The actions below capture passenger and m, so they keep
    // acting on this instance.
    Optional<StandEntity> s = StandHandler.getStand(entity);

    if (s.isPresent()) {
      StandEntity passenger = s.get();

      if (passenger instanceof MadeInHeaven m) {
        // mihPrice is added to the second Skill argument of most skills below. Java division
        // truncates toward zero, so accel 0 gives (-1)/4 = 0, accel 9 gives 2, and accel 41 or
        // more gives 10 through the cap.
        int mihPrice = Math.min((m.getAccel()-1)/4, 10);
        // Throat slash takes Chop's place once acceleration is above zero.
        if (m.getAccel() > 0) {
          skills.add(new Skill("Throat slash", 3, false, source -> {
            if (passenger instanceof MadeInHeaven stand) {
              Entity e = StandHandler.getEntityUserIsLookingAt(source, 30);
              if (e != null) {
                source.setInvulnerable(true);
                // This schedules 6/max(accel/10,1)+1 teleports, one per delay from 0 upward. Accel
                // 5 gives 7 teleports and accel 30 gives 3. Each teleport puts the user just above
                // the target's eye height, offset from it using the target's look angle, and turns
                // the user to face the target's eyes.
                for (int i = 0; i < 6 / Math.max((stand.getAccel()/10), 1) + 1; i++) {
                  Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i, task -> {
                    source.teleportTo(e.position().x - e.getLookAngle().z,
                            e.getEyePosition(1.0F).y + 0.2,
                            e.position().z - e.getLookAngle().z);
                    source.lookAt(EntityAnchorArgument.Anchor.EYES, e.getEyePosition());
                  }));
                }
                stand.chop();
                StandHandler.applyCooldownAttack(source, 40);
                // The strike lands after 7/max(accel/10,1), which is 7 at accel 5 and 2 at accel
                // 30. Invulnerability ends at that moment.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(7 / Math.max((stand.getAccel()/10), 1), task -> {
                  source.setInvulnerable(false);
                  StandHandler.executeScalableMeleeAttack(
                          (ServerPlayer) source, 4,
                          new Vec3(4D, 2D, 4D),
                          Optional.of(true), Optional.of(3), false
                  ).forEach(hit -> {
                    // Every player in the level is sent 200 blood particles at each hit entity,
                    // one block below its eye height.
                    source.level().players().forEach(player -> {
                      ((ServerLevel) source.level()).sendParticles((ServerPlayer) player, ModParticleTypes.BLOOD_PARTICLE.get(), true, hit.getX(), hit.getEyeY()-1, hit.getZ(), 200, 0.3, 0.3, 0.3, 0.2);
                    });
                  });
                }));
              }
            }
          }, ModSounds.MIH_THROAT_SLASH.get())
          );
        } else {
          // Chop is offered only while acceleration is zero or less. With mihPrice 0 its second
          // argument is 1.
          skills.add(new Skill("Chop", 1 + mihPrice, false, source -> {
            if (passenger instanceof MadeInHeaven stand) {
              // Any exception from chopping or scheduling is swallowed, so the action simply
              // stops.
              try {
                stand.chop();
                StandHandler.applyCooldownAttack(source, 40);
                // The hit comes 6/max(accel/10,1) after the chop animation, which is 6 at accel 0.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(6 / Math.max((stand.getAccel()/10), 1), task -> {
                  StandHandler.executeScalableMeleeAttack(source, 4, new Vec3(4D, 0.25D, 4D), Optional.of(true), Optional.of(3), true)
                          .forEach(hit -> {
                    source.level().players().forEach(player -> {
                      ((ServerLevel) source.level()).sendParticles((ServerPlayer) player, ModParticleTypes.BLOOD_PARTICLE.get(), true, hit.getX(), hit.getEyeY()-1, hit.getZ(), 200, 0.3, 0.3, 0.3, 0.2);
                    });
                  });
                }));
              } catch (Exception ignore) {}
            }
          }, ModSounds.MIH_CHOP.get())
          );
        }
        // Heavenly smite replaces Impale once acceleration is above 5.
        if (m.getAccel() > 5) {
          skills.add(new Skill("Heavenly smite", 3 + mihPrice, false, source -> {
            Entity e = StandHandler.getEntityUserIsLookingAt(source, 30);
            if (e != null) {
              source.setInvulnerable(true);

              // Two laps of teleports in a circle around the target
              for (int i = 0; i < 2; i++) {
                // pointNum is the number of points on one lap. For mihPrice 1 (accel 6 to 9) it is
                // 360/5 = 72, so slice is 2π/72, a 5-degree step. For mihPrice 10 it is 360/14 =
                // 25 points.
                int pointNum = 360 / (mihPrice + 4);
                double slice = Math.PI * 2 / pointNum;
                // The two laps start at 0 and at 360/(mihPrice+4), so lap two begins after lap
                // one's last point. With mihPrice 1 that is 0 and 72.
                Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(i * 360 / (mihPrice + 4), t -> {
                                  for (int j = 0; j < pointNum; j++) {
                                    // Each point is queued with j as its first argument. The angle
                                    // below comes from task.intValue().
                                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(j, task -> {
                                      // Once the target is dead, the remaining point tasks still
                                      // run but return without teleporting.
                                      if (!e.isAlive()) return;
                                      double angle = slice * task.intValue();
                                      double range = 3;
                                      // The circle has a radius of 3 around the target. The
                                      // coordinates are cast to int, which truncates toward zero
                                      // before the teleport.
                                      source.teleportTo((int) (e.position().x + range * Math.cos(angle)),
                                              (int) e.position().y,
                                              (int) (e.position().z + range * Math.sin(angle)));
                                      source.lookAt(EntityAnchorArgument.Anchor.EYES, e.getEyePosition());
                                    }));
                                  }
                                }
                        )
                );
              }
              // After both laps, 720/(mihPrice+4) (144 for mihPrice 1), invulnerability ends and
              // the stand plays impale.
              Mots.serverTaskExecutioner.tasks.add(new Queue.Task(720 / (mihPrice + 4), t -> {
                        source.setInvulnerable(false);
                        m.impale();
                      }
                )
              );
              // The final strike follows 7/max(accel/10,1) after the laps, so 151 at accel 6. It
              // teleports the user beside the target before the melee attack.
              Mots.serverTaskExecutioner.tasks.add(new Queue.Task((7 / Math.max((m.getAccel()/10), 1)) + 720 / (mihPrice + 4), task -> {
                        source.teleportTo(e.position().x - e.getLookAngle().z,
                                e.getEyePosition(1.0F).y + 0.2,
                                e.position().z - e.getLookAngle().z);
                        source.lookAt(EntityAnchorArgument.Anchor.EYES, e.position());
                        StandHandler.executeScalableMeleeAttack(source, 4, new Vec3(4D, 2D, 4D), Optional.of(true), Optional.of(3), false)
                                .forEach(hit -> {
                                  // Each hit is handled one task later on serverTaskExecutioner2.
                                  Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(1, taskNew -> {
                                    // The stand itself is skipped. Every other hit is moved one
                                    // view-vector step in front of the stand, raised 0.5, and
                                    // sprayed with blood particles.
                                    if (!hit.equals(m)) {
                                      Vec3 vec = m.getViewVector(1);
                                      hit.moveTo(m.position().add(new Vec3(vec.x, 0.5, vec.z)));
                                      source.level().players().forEach(player -> {
                                        ((ServerLevel) source.level()).sendParticles((ServerPlayer) player, ModParticleTypes.BLOOD_PARTICLE.get(), true, hit.getX(), hit.getEyeY()-1, hit.getZ(), 200, 0.3, 0.3, 0.3, 0.2);
                                      });
                                    }
                                  }));
                                });
                      }
                )
              );
            }
          }, ModSounds.MIH_JUDGMENT.get())
          );
        } else {
          // Impale is offered only while acceleration is 5 or less, with a second argument of 4 +
          // mihPrice.
          skills.add(new Skill("Impale", 4 + mihPrice, false, source -> {
            if (passenger instanceof MadeInHeaven stand) {
              try {
                stand.impale();
                StandHandler.applyCooldownAttack(source, 40);
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(7 / Math.max((stand.getAccel()/10), 1), task -> {
                      StandHandler.executeScalableMeleeAttack(source, 4, new Vec3(4D, 0.25D, 4D), Optional.of(true), Optional.of(3), true)
                              .forEach(hit -> {
                                // As in Heavenly smite, each hit except the stand is pulled in
                                // front of it one task later on serverTaskExecutioner2.
                                Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(1, taskNew -> {
                                  if (!hit.equals(m)) {
                                    Vec3 vec = m.getViewVector(1);
                                    hit.moveTo(m.position().add(new Vec3(vec.x, 0.5, vec.z)));
                                    source.level().players().forEach(player -> {
                                      ((ServerLevel) source.level()).sendParticles((ServerPlayer) player, ModParticleTypes.BLOOD_PARTICLE.get(), true, hit.getX(), hit.getEyeY()-1, hit.getZ(), 200, 0.3, 0.3, 0.3, 0.2);
                                    });
                                  }
                                }));
                              });
                    }))
                ;
              } catch (Exception ignore) {}
            }
          }, ModSounds.MIH_IMPALE.get())
          );
        }
        // Stand jump has mihPrice as its second argument. It gives an 80 attack cooldown, where
        // Chop, Throat slash and Impale give 40.
        skills.add(new Skill("Stand jump", mihPrice, false, (source -> {
          if (passenger instanceof MadeInHeaven stand) {
            try {
              StandHandler.applyCooldownAttack(source, 80);
              // The user is launched backwards at 1.5 times the view vector. Setting hurtMarked
              // makes the server send the new velocity to the client.
              source.setDeltaMovement(source.getViewVector(1.0F).multiply(-1.5,-1.5,-1.5));
              source.hurtMarked = true;
              source.setInvulnerable(true);
              // The knife in the main hand is used first, and then extra knife entities are
              // thrown.
              if (source.getItemInHand(InteractionHand.MAIN_HAND).is(ModItems.KNIFE.get()) && source instanceof Player) {
                source.getItemInHand(InteractionHand.MAIN_HAND).use(source.level(), (Player) source, InteractionHand.MAIN_HAND);
                // i takes the values 0, 0.25, 0.5 and 0.75, so four knives spawn. Each is offset
                // diagonally by (i, i, i) from the eyes and flies at twice the view vector, owned
                // by the source.
                for (double i = 0; i < 1; i+=0.25) {
                  Knife knife = new Knife(ModEntities.KNIFE.get(), source.level());
                  knife.moveTo(source.getEyePosition().add(new Vec3(i,i,i)));
                  knife.setOwner(source);
                  knife.setDeltaMovement(source.getViewVector(1F).scale(2));
                  source.level().addFreshEntity(knife);
                }
              }
              // Invulnerability from the jump ends at delay 40.
              Mots.serverTaskExecutioner.tasks.add(new Queue.Task(40, task -> {
                source.setInvulnerable(false);
              }));

            } catch (Exception ignore) {}
          }
        }), ModSounds.MIH_STAND_JUMP.get()));

        // Only one of Acceleration and Deceleration is offered, chosen by the accelerating state
        // when the list is built.
        if (!m.isAccelerating()) {
          skills.add(
                  new Skill("Time: Acceleration", 20, true, source -> {
                    if (passenger instanceof MadeInHeaven stand) {
                      try {
                        stand.startAcceleration();
                      } catch (Exception ignore) {}
                    }
                  }, ModSounds.MIH_ACCEL.get()).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/time_speed_up.png")))
          );
        } else {
          skills.add(
                  new Skill("Time: Deceleration", 20, true, source -> {
                    if (passenger instanceof MadeInHeaven stand) {
                      try {
                        stand.stopAcceleration();
                      } catch (Exception ignore) {}
                    }
                  }, ModSounds.MIH_ACCEL.get()).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/time_deceleration.png")))
          );
          // Dilatation and, with rage, Universe reset are offered only while the stand is
          // accelerating.
          skills.add(
                  new Skill("Time: Dilatation", 0, true, source -> {
                    if (passenger instanceof MadeInHeaven stand) {
                      float accel = stand.getAccel();
                      accel = Math.max(0, accel); // Clamp negative values to 0

                      // Hypebolic dilatation of time
                      float factor = 1.0F / (1.0F + accel / 50.0F), // Adjust 50.0F to change scaling
                              minFactor = 1 / 20f; // 1/20 = 0.05, so time runs at most 20x slower
                      // The factor is 1/(1+accel/50). Accel 50 gives 0.5, a tick rate of 10 and a
                      // duration of 60. Accel 150 gives 0.25, a rate of 5 and a duration of 30.
                      // The 0.05 floor applies only from accel 950 upward, giving a rate of 1.
                      factor = Math.max(minFactor, factor);
                      float newTickRate = 20.0F * factor;
                      source.level().tickRateManager().setTickRate(newTickRate);
                      // After how many ticks should time be back to normal
                      int duration = (int) ((newTickRate) * 6);
                      // The restore always sets 20, whatever the rate was before the skill ran.
                      Mots.serverTaskExecutioner.tasks.add(new Queue.Task(duration, t -> {
                        source.level().tickRateManager().setTickRate(20f);
                      }));
                    }
                  })
          );
          // Universe reset is added only if rage is on when the list is built.
          if (entity.getData(Attachments.IS_RAGE_ON)) {
            skills.add(
                    new Skill("Universe reset", 20, true, source -> {
                      // Requires an acceleration of at least 150 and no reset in progress
                      if (m.getAccel() >= 150 && Mots.universe_reset.get() == -1) {
                        // universe_reset goes from -1 to 0 here. The death handler bans dying
                        // players only while the value is above 0.
                        Mots.universe_reset.addAndGet(1);
                        Mots.universeResetBar.setProgress(0);
                        // The source is recorded as the reset's owner, and the bar restarts at 0
                        // progress.
                        Mots.universeResetOwner.set(source);
                        // Every player in the source's level is added to universeResetBar.
                        source.level().players().forEach(player -> {
                          // Each player in the level is cast to ServerPlayer before being added to
                          // the bar.
                          Mots.universeResetBar.addPlayer((ServerPlayer) player);
                        });
                      }
                    },  ModSounds.MIH_ACCEL.get()).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/time_speed_up.png")))
            );
          }
        }
      }
    }
  }

}
