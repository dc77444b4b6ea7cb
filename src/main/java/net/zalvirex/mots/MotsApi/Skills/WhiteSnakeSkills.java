/*
 * Builds the skill list for an entity that uses the White Snake stand by appending entries to the
 * entity's SKILLS attachment. The summon/dismiss toggle is always added first. The three combat
 * skills are added only if a WhiteSnake stand is already riding the entity when this runs, and
 * their actions hold on to that particular stand instance. The combat actions set cooldown
 * attachments and hand their delayed melee hits to the server task queue.
 */
package net.zalvirex.mots.MotsApi.Skills;

import java.util.ArrayList;
import java.util.Optional;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.WhiteSnake;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class WhiteSnakeSkills {

		public static void getSkills(LivingEntity entity) {
			ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);
			
			skills.add( //Summon
					new Skill("Manifest / Vanish" , 0 , false , (source) -> {
						// If a stand is already out, this use dismisses it instead of summoning a
						// second one.
						var stand = StandHandler.getStand(source);
						if (stand.isPresent()) {
							stand.get().discard();
							// Players get a fresh passenger packet so their client stops showing
							// the discarded stand riding them.
							if (source instanceof ServerPlayer) ((ServerPlayer) source).connection.send(new ClientboundSetPassengersPacket(source));
							StandHandler.syncData(source);
							source.level().playSound(null, source.blockPosition(),
									ModSounds.WS_OFF.get(),
									SoundSource.AMBIENT, 1f, 1f);
							
							return;
						}
						WhiteSnake newStand = new WhiteSnake(ModEntities.WHITE_SNAKE.get(), source.level());
						// The new stand is mounted on the source and placed at its position before
						// it is added to the level.
						newStand.startRiding(source);
						newStand.moveTo(source.position());
						source.level().addFreshEntity(newStand);
						source.level().playSound(null, source.blockPosition(),
								ModSounds.WS_SUMMON.get(),
								SoundSource.AMBIENT, 1f, 1f);
						
						if (source instanceof ServerPlayer p) {
							p.connection.send(new ClientboundSetPassengersPacket(source));
							// The stand data sync is queued with a delay of 1 instead of being
							// sent right away, and it reads the attachments when the task runs.
							Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1 , (task) -> 
									PacketDistributor.sendToPlayer(p,
										new SyncStandData(source.getData(Attachments.STAND_ID),
										source.getData(Attachments.COOLDOWN_TIME_ATTACK),
										source.getData(Attachments.COOLDOWN_TIME_ABILITY),
										source.getData(Attachments.STAMINA),
										source.getData(Attachments.SKILL),
										source.getData(Attachments.MAX_STAMINA))
		                                )));
						}
						
						
					}).setIcon(Optional.of(
							ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls" , "textures/ui/summon.png"))));
			
			
			var s = StandHandler.getStand(entity);
			if (s.isPresent()) {
				// The skill lambdas use this captured stand and do not look it up again when they
				// are used.
				if (s.get() instanceof WhiteSnake passenger) {
					skills.add(
							new Skill("Chop", 3 , false , (source) -> {
								// If chop throws, the cooldown and the scheduled hit are both
								// skipped, and the exception is swallowed.
								try {
									passenger.chop();
									source.setData(Attachments.COOLDOWN_TIME_ATTACK , 40);
									Mots.serverTaskExecutioner.tasks.add(new Queue.Task(12 , (task) -> StandHandler.executeScalableMeleeAttack(
											source, 4, new Vec3(3, 0.25, 3), Optional.of(true), Optional.of(3) , true)));
								} catch(Exception e) {
									
								}
								
							}, ModSounds.WS_CHOP.get()));
					
					skills.add(
							new Skill("Spit", 4 , false , (source) -> 
								source.getPassengers().forEach((pass) -> {
										passenger.spit();
										source.setData(Attachments.COOLDOWN_TIME_ATTACK , 60);
										Mots.serverTaskExecutioner.tasks.add(new Queue.Task(14 , (task) -> StandHandler.executeScalableMeleeAttack(
												source, 1, new Vec3(3, 0.25, 3), Optional.of(true), Optional.of(7) , false)));
				                }	
							)));
					
					skills.add(
							new Skill("Disk extraction", 2 , true , (source) -> {
								try {
									passenger.extraction();
									// The ability cooldown is set only when extraction returns
									// normally.
									source.setData(Attachments.COOLDOWN_TIME_ABILITY , 300);
								} catch(Exception e) {
									
								}
								
							}, ModSounds.WS_DISK_REMOVAL.get()));
				}
			}
		}
	}
