/*
 * Server-side stand combat helpers that keep all per-entity state in data attachments and push it
 * to the client with packets. registerSkills rebuilds the SKILLS or SPIN_SKILLS lists from
 * STAND_ID or from vampire and spin data; executeSkill copies those lists, re-registers, checks
 * time erase, stamina and cooldowns, runs the chosen skill and charges stamina. Cooldown
 * application and skill use post Pre and Post events, and a cancelled Pre stops the action. Melee
 * attacks build a box ahead of the user or its stand, then damage and stun what is inside, may
 * break blocks, and feed rage. syncData closes most state changes.
 */
package net.zalvirex.mots.MotsApi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import net.zalvirex.mots.GameRules.ModGameRules;
import net.zalvirex.mots.ModEntities.custom.Dinosaur;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Events.OnAbilityUsage;
import net.zalvirex.mots.MotsApi.Events.OnCoolDownApplyAbility;
import net.zalvirex.mots.MotsApi.Events.OnCoolDownApplyAttack;
import net.zalvirex.mots.MotsApi.Events.RegisterSkills;
import net.zalvirex.mots.MotsApi.Skills.Cmoon.CmoonSkills;
import net.zalvirex.mots.MotsApi.Skills.CrazyDiamond.CrazyDiamondSkills;
import net.zalvirex.mots.MotsApi.Skills.CrazyDiamond.CrazyDiamondsAttachments;
import net.zalvirex.mots.MotsApi.Skills.D4cSkills;
import net.zalvirex.mots.MotsApi.Skills.DiverDownSkills.DiverDownSkill;
import net.zalvirex.mots.MotsApi.Skills.GoldenExperience.GoldenExperienceSkills;
import net.zalvirex.mots.MotsApi.Skills.KillerQueenSkill;
import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonAttachments;
import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonSkills;
import net.zalvirex.mots.MotsApi.Skills.MadeInHeavenSkills.MadeInHeavenSkills;
import net.zalvirex.mots.MotsApi.Skills.SoftAndWet.SoftAndWetAttachments;
import net.zalvirex.mots.MotsApi.Skills.SoftAndWet.SoftAndWetSkills;
import net.zalvirex.mots.MotsApi.Skills.SpinSkills;
import net.zalvirex.mots.MotsApi.Skills.TheWorld.TwSkills;
import net.zalvirex.mots.MotsApi.Skills.TuskSkills.TuskSkills;
import net.zalvirex.mots.MotsApi.Skills.Vampirism.VampirismAttachments;
import net.zalvirex.mots.MotsApi.Skills.Vampirism.VampirismSkills;
import net.zalvirex.mots.MotsApi.Skills.WeatherReport.WeatherReportSkill;
import net.zalvirex.mots.MotsApi.Skills.WhiteSnakeSkill;
import net.zalvirex.mots.MotsApi.Skills.WonderOfYou.WouSkills;
import net.zalvirex.mots.PayLoads.ChangeFriction;
import net.zalvirex.mots.PayLoads.SyncCoolDowns;
import net.zalvirex.mots.PayLoads.SyncRebirths;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.PayLoads.SyncStandRage;
import net.zalvirex.mots.PayLoads.SyncVampireData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.bossevents.CustomBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public class StandHandler {
    /**
     * Texture path in the manifestation_of_the_souls namespace, the same namespace used for the
     * health modifier and the stand advancements below.
     */
    private static final ResourceLocation ABILITY_ICON_SPIN = ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls",
            "textures/ui/spin.png");

    /**
     * Probes along the user's view ray for the first entity other than the user and the user's own
     * stand, or returns null. The probe starts one block out and moves 0.2 blocks per step for
     * range * 5 steps, so range 4 tests offsets 1.0, 1.2 … 4.8 with a 0.2-block cube at each. A
     * range of 0 or below tests nothing and returns null.
     */
    public static Entity getEntityUserIsLookingAt(LivingEntity user, int range){
        Vec3 view = user.getViewVector(1.0f);
        for (int i = 0; i < range * 5; i++){
            if (i != 0){
                // Step 0 uses the unit view vector as is, which is why probing starts a full block
                // from the eyes rather than at them.
                view = view.add(user.getViewVector(1.0f).multiply(0.2f,0.2f,0.2f));
            }
            // getEntities already leaves out the user; with a cube this small, an entity is found
            // only when a probe point lands within 0.1 of its bounding box.
            List<Entity> list = user.level().getEntities(user, AABB.ofSize(user.getEyePosition().add(view), 0.2d, 0.2d, 0.2d));
            for (int j = 0; j < list.size(); j++) {
                Entity entity = list.get(j);
                //check if it is stand and if it is it is stand of a user
                if (!(entity instanceof StandEntity)) return entity;
                else{
                    // A stand is returned unless it is the user's own, in which case the loop
                    // moves on to the next entity at this probe point. getStand may walk the whole
                    // server level when the stand is not riding the user, so this branch costs
                    // more than the plain-entity case.
                    Optional<StandEntity> stand = getStand(user);
                    if(!stand.isPresent() || !stand.get().equals(entity)) return entity;
                }
            }
        }
        return null;
    }

    /**
     * Walks the same probe points as getEntityUserIsLookingAt and returns the exact probe
     * position, not a block position, of the first non-air block, or null when range * 5 steps
     * find only air. The test uses the block type's default state, so the block's current state
     * properties play no part.
     */
    public static Vec3 getBlockPlayerIslookingAt(LivingEntity user, int range){
        Vec3 view = user.getViewVector(1.0f);
        for (int i = 0; i < range * 5; i++){
            if (i != 0){
                view = view.add(user.getViewVector(1.0f).multiply(0.2f,0.2f,0.2f));
            }

            Vec3 pos = user.getEyePosition().add(view);
            if(!user.level().getBlockState(BlockPos.containing(pos)).getBlock().defaultBlockState().isAir()) return pos;
        }
        return null;
    }

    /**
     * Sets an attack cooldown after Pre listeners have had the chance to cancel it or change its
     * amount. It returns false when cancelled, otherwise true after a sync. Under the shared rule
     * the value replaces COOLDOWN_TIME_ATTACK rather than adding to it. Under
     * MOTS_STAND_INDIVIDUAL_ABILITY_CD it is appended to COOLDOWNS under LAST_SKILL_NAME, which
     * executeSkill sets just before running a skill, so a skill calling this from its own body
     * keys the entry to itself.
     */
    public static boolean applyCooldownAttack(LivingEntity target, Integer amount){
        OnCoolDownApplyAttack.Pre eventPre = new OnCoolDownApplyAttack.Pre(target, amount);
        OnCoolDownApplyAttack.Pre result = NeoForge.EVENT_BUS.post(eventPre);
        if(result.isCanceled()){
            return false;
        }
        if(!target.level().getGameRules().getBoolean(ModGameRules.MOTS_STAND_INDIVIDUAL_ABILITY_CD)){
            // Uses result.amount, not the argument, so an amount changed by a listener is the one
            // stored.
            target.setData(Attachments.COOLDOWN_TIME_ATTACK.get(),result.amount);
        }else{
            // Appends without looking for an existing entry of the same name. applyCooldownAbility
            // writes to this same list, so attack and ability cooldowns are not told apart under
            // this rule.
            target.getData(Attachments.COOLDOWNS).add(Pair.of(target.getData(Attachments.LAST_SKILL_NAME), result.amount));
        }
        OnCoolDownApplyAttack.Post eventPost = new OnCoolDownApplyAttack.Post(result.source, result.amount);
        NeoForge.EVENT_BUS.post(eventPost);
        syncData(target);
        return true;
    }

    /**
     * Same flow as applyCooldownAttack, but under the shared rule the value lands in
     * COOLDOWN_TIME_ABILITY, the timer executeSkill checks for skills marked isSpecial.
     */
    public static boolean applyCooldownAbility(LivingEntity target, Integer amount){
        OnCoolDownApplyAbility.Pre eventPre = new OnCoolDownApplyAbility.Pre(target, amount);
        OnCoolDownApplyAbility.Pre result = NeoForge.EVENT_BUS.post(eventPre);
        if(result.isCanceled()){
            return false;
        }
        if(!target.level().getGameRules().getBoolean(ModGameRules.MOTS_STAND_INDIVIDUAL_ABILITY_CD)){
            target.setData(Attachments.COOLDOWN_TIME_ABILITY.get(),result.amount);
        }else{
            target.getData(Attachments.COOLDOWNS).add(Pair.of(target.getData(Attachments.LAST_SKILL_NAME), result.amount));
        }
        OnCoolDownApplyAbility.Post eventPost = new OnCoolDownApplyAbility.Post(result.source, result.amount);
        NeoForge.EVENT_BUS.post(eventPost);
        syncData(target);
        return true;
    }


    /**
     * True only when HAS_STAND is attached and set; an entity that never had the attachment counts
     * as unable to see stands.
     */
    public static boolean canSeeStands(LivingEntity p){
        if(p.hasData(Attachments.HAS_STAND)){
            if(p.getData(Attachments.HAS_STAND)){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Launches every target except the user's own stand along the user's look, doubling the
     * horizontal look components and setting vertical speed to 1. The look vector is not flattened
     * first, so looking down shortens the push: a look of (0.6, -0.2, 0.77) gives (1.2, 1, 1.54),
     * and looking straight down gives (0, 1, 0). Existing velocity is replaced, not added to.
     */
    public static void knockBackEntityList(LivingEntity entity, List<Entity> targets){
        Vec3 vec = entity.getViewVector(1.0f);
        targets.forEach(target -> {
            if(target instanceof StandEntity s){
                if(s.getUser() != null){
                    if(s.getUser().equals(entity)) return;
                }
            }
            target.setDeltaMovement(new Vec3(vec.x * 2,1,vec.z * 2));
        });
    }

    /**
     * Returns the unlocked-skill tree as JSON, parsing the UNLOCKED_SKILLS string once and caching
     * the result in JSON_SKILLS. While the cache holds a value, later changes to UNLOCKED_SKILLS
     * are not seen. On a parse failure it prints the entity's UUID and returns a fresh empty
     * object without caching it, so the next call parses again.
     */
    public static JsonObject parseOrGetSkillsFromDataTree(LivingEntity entity){
        try{
            Optional<JsonObject> json = entity.getData(Attachments.JSON_SKILLS);
            if(json.isEmpty()){
                json = Optional.of(JsonParser.parseString(entity.getData(Attachments.UNLOCKED_SKILLS)).getAsJsonObject());
                entity.setData(Attachments.JSON_SKILLS, json);
            }
            return json.get();
        } catch (Exception e) {
            System.out.println("Data prase failure for entity: " + entity.getUUID().toString());
        }
        return new JsonObject();
    }

    /**
     * Rebuilds the entity's skill lists; executeSkill reads them by the SKILL index, so the order
     * in which skill classes append is the order indices map to. A cancelled Pre event skips both
     * the rebuild and the Post event. In stand mode, the default when STAND_MODE was never set,
     * SPIN_SKILLS is emptied and SKILLS is rebuilt from STAND_ID. Outside stand mode both lists
     * are emptied and filled from vampire or spin data.
     */
    public static void registerSkills(LivingEntity player){
        RegisterSkills.Pre eventPre = new RegisterSkills.Pre(player);
        RegisterSkills.Pre result = NeoForge.EVENT_BUS.post(eventPre);
        if(result.isCanceled()){
            return;
        }
        if(!player.hasData(Attachments.STAND_MODE)) player.setData(Attachments.STAND_MODE, true);
        if(player.getData(Attachments.STAND_MODE)){
            player.setData(Attachments.SPIN_SKILLS, new ArrayList<Skill>());
            // SKILLS is reset only inside this check, so an entity whose HAS_STAND is false keeps
            // whatever SKILLS held before. An id with no branch, such as 0 or 17, leaves SKILLS
            // empty.
            if(player.hasData(Attachments.STAND_ID) && player.hasData(Attachments.HAS_STAND)){
                if(player.getData(Attachments.HAS_STAND)){
                    player.setData(Attachments.SKILLS, new ArrayList<Skill>());
                    int id = player.getData(Attachments.STAND_ID);
                    if(id == 1){
                        D4cSkills.getSkills(player);
                    }else if(id == 7 || id == 2){
                        WhiteSnakeSkill.getSkills(player);
                        if(id == 7){
                            player.getData(Attachments.SKILLS).add(
                                    new Skill("Evolve", 0, false, (source)->{
                                        if(source.level().dimension().equals(Level.END)){
                                            source.setData(Attachments.STAND_ID, 8);
                                            source.getPassengers().forEach((p) -> p.stopRiding());
                                            syncData(source);
                                            if(source instanceof ServerPlayer serverPlayer){
                                                StandHandler.givePlayerStandAdvancement(serverPlayer);
                                            }
                                        }
                                    }
                            ));
                        }
                    }else if(id == 3){
                        KillerQueenSkill.getSkills(player);
                    }else if(id == 4){
                        TwSkills.getSkills(player);
                    }else if(id == 5){
                        KingCrimsonSkills k = new KingCrimsonSkills();
                        k.getSkills(player);
                    }else if(id == 8){
                        CmoonSkills.getSkills(player);
                        // The moon phase and forest biome are read when the list is built, so the
                        // Evolve entry is present only if both held at the last registerSkills
                        // call. It is appended last and so never shifts the indices of the other
                        // skills.
                        int phase = player.level().getMoonPhase();
                        if(player.level().getBiome(player.blockPosition()).getKey().equals(Biomes.FOREST) && phase == 4){
                            player.getData(Attachments.SKILLS).add(
                                    new Skill("Evolve", 0, false, (source)->{
                                        // Evolving to id 9 also sets MAX_STAMINA to 20; the
                                        // stamina limits of other ids are not touched here.
                                        source.setData(Attachments.STAND_ID, 9);
                                        source.setData(Attachments.MAX_STAMINA, 20);
                                        source.getPassengers().forEach((p) -> p.stopRiding());
                                        syncData(source);
                                        if(source instanceof ServerPlayer serverPlayer){
                                            StandHandler.givePlayerStandAdvancement(serverPlayer);
                                        }
                                    }
                            ));
                        }
                    }else if(id == 6){
                        // Id 6 gets one skill with an empty name and a body that does nothing, so
                        // index 0 exists for it.
                        player.getData(Attachments.SKILLS).add(
                                new Skill("", 0, false, (source)->{
                                }
                        ));
                    }else if(id == 9){
                        MadeInHeavenSkills.getSkills(player);
                    }else if(id == 10){
                        WouSkills.getSkills(player);
                    }else if(id == 11){
                        CrazyDiamondSkills.getSkills(player);
                    }else if(id == 12){
                        DiverDownSkill.getSkills(player);
                    }else if(id == 13){
                        WeatherReportSkill.getSkills(player);
                    }else if(id == 14){
                        SoftAndWetSkills.getSkills(player);
                    }else if(id == 15){
                        TuskSkills.getSkills(player);
                    }else if(id == 16){
                        GoldenExperienceSkills.getSkills(player);
                    }
                }
            }
        }else{
            player.setData(Attachments.SPIN_SKILLS.get(), new ArrayList<Skill>());
            player.setData(Attachments.SKILLS, new ArrayList<Skill>());
            // Vampirism takes priority. Spin skills are registered only for non-vampires with
            // SPIN_AMOUNT above 0.5, so 0.6 qualifies and exactly 0.5 does not.
            if(player.getData(VampirismAttachments.IS_VAMPIRE)){
                VampirismSkills.getSkills(player);
            }else if(player.hasData(Attachments.SPIN_AMOUNT.get())){
                if(player.getData(Attachments.SPIN_AMOUNT) > 0.5){
                    SpinSkills.getSkills(player);
                }
            }
            // Packets can only go to a ServerPlayer, so other entities skip the vampire sync.
            if(player instanceof  ServerPlayer) syncVampireData((ServerPlayer) player);
        }

        RegisterSkills.Post eventPost = new RegisterSkills.Post(player);
        NeoForge.EVENT_BUS.post(eventPost);
    }

    /**
     * Fills in default vampire attachments before sending, then sends IS_VAMPIRE together with
     * SPIN_AMOUNT. BLOOD_COUNT is defaulted here but is not part of the packet.
     */
    public static void syncVampireData(ServerPlayer player){
        if(!player.hasData(VampirismAttachments.IS_VAMPIRE)) player.setData(VampirismAttachments.IS_VAMPIRE, false);
        if(!player.hasData(VampirismAttachments.BLOOD_COUNT)) player.setData(VampirismAttachments.BLOOD_COUNT, 0.0d);
        PacketDistributor.sendToPlayer(player,
                new SyncVampireData(player.getData(VampirismAttachments.IS_VAMPIRE),
                        player.getData(Attachments.SPIN_AMOUNT)));
    }

    /**
     * Pushes stand state to a ServerPlayer's client and does nothing for other entities. It first
     * rebuilds the max-health modifier as DAMAGE_RESISTANCE / 2, so a resistance of 6 adds 3 max
     * health; any error there is swallowed and the packets still go out. What else is sent depends
     * on SKILL: -1 sends only the stand data, while any other value also sends friction, rebirths
     * and rage, plus the cooldown list under the individual-cooldown rule.
     */
    public static void syncData(LivingEntity source){
        if(source instanceof ServerPlayer p){
            try{
                AttributeInstance health = p.getAttribute(Attributes.MAX_HEALTH);
                if(health != null){
                    AttributeModifier modifier = new AttributeModifier(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "attribute_stand_max_health"),
                            source.getData(Attachments.DAMAGE_RESISTANCE) / 2.d,
                            AttributeModifier.Operation.ADD_VALUE
                    );
                    // Removing the previous modifier first lets the new value replace it, since
                    // adding an id already present on the attribute would fail.
                    if(health.hasModifier(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "attribute_stand_max_health"))){
                        health.removeModifier(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "attribute_stand_max_health"));
                    }
                    health.addPermanentModifier(modifier);
                }
            }catch (Exception e){

            }
            // The skill slot field of SyncStandData carries -1 or 0 here, not the current SKILL
            // index; the stun branch of executeMeleAttack is the one place in this class that
            // sends the real index.
            if(source.getData(Attachments.SKILL) == -1){
                PacketDistributor.sendToPlayer(p,
                        new SyncStandData(source.getData(Attachments.STAND_ID),
                                source.getData(Attachments.COOLDOWN_TIME_ATTACK), source.getData(Attachments.COOLDOWN_TIME_ABILITY),
                                source.getData(Attachments.STAMINA), -1, source.getData(Attachments.MAX_STAMINA)));

            }else{
                PacketDistributor.sendToPlayer(p,
                        new SyncStandData(source.getData(Attachments.STAND_ID),
                                source.getData(Attachments.COOLDOWN_TIME_ATTACK), source.getData(Attachments.COOLDOWN_TIME_ABILITY),
                                source.getData(Attachments.STAMINA), 0, source.getData(Attachments.MAX_STAMINA)));
                PacketDistributor.sendToPlayer(p, new ChangeFriction(source.getData(SoftAndWetAttachments.NO_FRICTION)));
                PacketDistributor.sendToPlayer(p,
                        new SyncRebirths(source.getData(Attachments.STAND_REBIRTH)));

                PacketDistributor.sendToPlayer(p,
                        new SyncRebirths(source.getData(Attachments.STAND_REBIRTH)));
                //sync the rage state
                PacketDistributor.sendToPlayer(p, new SyncStandRage(source.getData(Attachments.IS_RAGE_ON), source.getData(Attachments.RAGE_LEVEL)));

                // Cooldowns are flattened into a JSON object keyed by skill name. If a name
                // appears twice, addProperty keeps the later value, so [("A", 40), ("A", 10)] is
                // sent as {"A":10}.
                if(source.level().getGameRules().getBoolean(ModGameRules.MOTS_STAND_INDIVIDUAL_ABILITY_CD)){
                    JsonObject json = new JsonObject();
                    for(Pair<String, Integer> cd : source.getData(Attachments.COOLDOWNS)){
                        json.addProperty(cd.getFirst(), cd.getSecond());
                    }
                    PacketDistributor.sendToPlayer(p, new SyncCoolDowns(json.toString(), p.getData(Attachments.UNLOCKED_SKILLS)));
                }
            }
        }
    }

    /**
     * Runs the skill at the SKILL index of SKILLS followed by SPIN_SKILLS. The combined list is
     * copied before registerSkills rebuilds the attachments, so the index is resolved against the
     * lists as they stood before the rebuild. Checks run in this order: time erase, stamina, named
     * cooldown, shared timer, Pre event. syncData at the end runs after a completed use, a stamina
     * refusal, an out-of-range index or a caught exception; the early returns for time erase,
     * cooldowns and a cancelled event leave before it.
     */
    public static void executeSkill(LivingEntity e){
        try{
            if(e.hasData(Attachments.SKILLS)){
                ArrayList<Skill> skills = new ArrayList<>(e.getData(Attachments.SKILLS));
                if(e.hasData(Attachments.SPIN_SKILLS)){
                    e.getData(Attachments.SPIN_SKILLS).forEach((skill1) -> {
                        skills.add(skill1);
                    });
                }
                // An index at or beyond the combined size runs nothing and only reaches the final
                // sync.
                if(skills.size() > e.getData(Attachments.SKILL)){
                    registerSkills(e);
                    // While TIME_ERASE is set only skills marked isSpecial may run; others return
                    // without any message.
                    if(e.hasData(KingCrimsonAttachments.TIME_ERASE) && !skills.get(e.getData(Attachments.SKILL)).isSpecial){
                        if(e.getData(KingCrimsonAttachments.TIME_ERASE)) return;
                    }
                    // Stamina is checked only in stand mode: with cost 5 and stamina 3 the skill
                    // is refused, and with stamina 5 it runs and leaves 0.
                    if(e.getData(Attachments.STAND_MODE) && skills.get(e.getData(Attachments.SKILL)).cost > e.getData(Attachments.STAMINA)){
                        if(e instanceof ServerPlayer serverPlayer){
                            serverPlayer.connection.send(
                                    new ClientboundSetActionBarTextPacket(Component.literal("You dont have enough stamina to execute this action").withStyle(ChatFormatting.RED)));
                        }
                    }else{


                        Skill skill = skills.get(e.getData(Attachments.SKILL));

                        // Under the individual rule a skill is blocked while any COOLDOWNS entry
                        // carries its name. The shared timers below are still checked, so both
                        // must be clear.
                        if(e.level().getGameRules().getBoolean(ModGameRules.MOTS_STAND_INDIVIDUAL_ABILITY_CD)){
                            if(e.getData(Attachments.COOLDOWNS).stream().filter((entry) -> entry.getFirst().equals(skill.name)).findAny().isPresent()){
                                if(e instanceof ServerPlayer serverPlayer){
                                    serverPlayer.connection.send(
                                            new ClientboundSetActionBarTextPacket(Component.literal("This skill is on cooldown").withStyle(ChatFormatting.RED)));
                                }
                                return;
                            }
                        }

                        // Special skills wait on the ability timer, others on the attack timer; a
                        // value of 0 or below lets them run.
                        if(skill.isSpecial){
                            if(e.getData(Attachments.COOLDOWN_TIME_ABILITY) > 0){
                                if(e instanceof ServerPlayer serverPlayer){
                                    serverPlayer.connection.send(
                                            new ClientboundSetActionBarTextPacket(Component.literal("This skill is on cooldown").withStyle(ChatFormatting.RED)));
                                }
                                return;
                            }
                        }else{
                            if(e.getData(Attachments.COOLDOWN_TIME_ATTACK) > 0){
                                if(e instanceof ServerPlayer serverPlayer){
                                    serverPlayer.connection.send(
                                            new ClientboundSetActionBarTextPacket(Component.literal("This skill is on cooldown").withStyle(ChatFormatting.RED)));
                                }
                                return;
                            }
                        }

                        // Listeners may cancel the use or swap the skill. The swapped skill is the
                        // one named and executed, while the holdable check and the stamina cost
                        // below still come from the skill picked by index.
                        OnAbilityUsage.Pre eventPre = new OnAbilityUsage.Pre(e, skill);
                        OnAbilityUsage.Pre result = NeoForge.EVENT_BUS.post(eventPre);
                        if(result.isCanceled()){
                            return;
                        }

                        // Non-holdable skills add 7 ticks to both timers before running, so 0 and
                        // 12 become 7 and 19. Under the shared rule, a skill whose body calls
                        // applyCooldownAttack or applyCooldownAbility replaces these values, since
                        // those methods set rather than add.
                        if(!skill.holdable){
                            e.setData(Attachments.COOLDOWN_TIME_ABILITY, e.getData(Attachments.COOLDOWN_TIME_ABILITY) + 7);
                            e.setData(Attachments.COOLDOWN_TIME_ATTACK, e.getData(Attachments.COOLDOWN_TIME_ATTACK) + 7);
                        }

                        // LAST_SKILL_NAME must be set before the body runs so that cooldowns
                        // applied from inside it under the individual rule are filed under this
                        // skill.
                        e.setData(Attachments.LAST_SKILL_NAME, result.getSkill().name);
                        result.getSkill().executeSkill.accept(e);

                        // Stamina is charged after the body runs, so a body that reads STAMINA
                        // still sees the value from before the cost.
                        if(e.getData(Attachments.STAND_MODE)) e.setData(Attachments.STAMINA, e.getData(Attachments.STAMINA) - skill.cost);

                        OnAbilityUsage.Post eventPost = new OnAbilityUsage.Post(e, result.getSkill());
                        NeoForge.EVENT_BUS.post(eventPost);
                    }
                }
            }
        }catch (Exception exp){

        }
        syncData(e);
    }

    /**
     * Shows a boss bar to one player that fills from 0 to 1 over time ticks after a delay of
     * timeBeforeStart, then removes it. Adding the player and queueing the per-tick updates happen
     * in tasks on serverTaskExecutioner; the updates and the removal run on
     * serverTaskExecutioner2. For time 100, an update with t = 40 sets progress 0.4, and when
     * showTimeLeft holds true the label becomes the name plus " [3's ]", from (100 - 40) / 20 in
     * integer division.
     */
    public static void scalingBar(CustomBossEvent bar, ServerPlayer source, int time, int timeBeforeStart, Optional<Boolean> showTimeLeft){
        bar.setProgress(0);
        bar.setMax(100);

        // The starting name is captured once so each update rebuilds the label from it instead of
        // appending to the previous label.
        Component name = bar.getName();
        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(timeBeforeStart, (task) -> {
            bar.addPlayer(source);
        }));
        int counter = 0;
        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(timeBeforeStart, (task) -> {
            // One task is queued per tick of the bar, so time 200 queues 200 tasks at delays 0
            // through 199.
            for (int i = 0; i < time; i++) {
                final int finalI = i;
                Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(i, (t) -> {
                    bar.setProgress((float) t/(float) time);
                    if(showTimeLeft.get()) bar.setName(Component.literal(name.getString() + " [" + ((time - t) / 20) + "'s ]"));
                }));
            }
        }));

        // The removal is queued at once with the combined delay, while the updates are queued only
        // after the start task has fired.
        Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(time + timeBeforeStart, (task) -> {
            bar.removePlayer(source);
        }));
    }

    /**
     * Adds the stand power modifier, truncated to int, to a non-null damage and passes the total
     * to executeMeleAttack; a null damage becomes 0 and gets no bonus. With damage 4 and a
     * modifier of 9.7 the hit deals 13. Each call then raises STAND_ATTACK_POTENCY by 0.1 from a
     * default of 1.0. The modifier was already read, so the gain shows in the next attack, where
     * getStandPowerModifier clamps it to getStandMaxPower.
     */
    public static List<Entity> executeScalableMeleeAttack(LivingEntity player, Integer damage, Vec3 range, Optional<Boolean> stun, Optional<Integer> stunDuration, boolean shouldDestroyBlocks){
        if(damage != null){
            damage = damage + (int) getStandPowerModifier(player);
        }else{
            damage = 0;
        }
        if(!player.hasData(Attachments.STAND_ATTACK_POTENCY)){
            player.setData(Attachments.STAND_ATTACK_POTENCY, 1.0d);
        }
        player.setData(Attachments.STAND_ATTACK_POTENCY, player.getData(Attachments.STAND_ATTACK_POTENCY) + 0.1d);
        return executeMeleAttack(player, (float)damage, range, stun, stunDuration, shouldDestroyBlocks);
    }

    /**
     * Resolves STAND_TRAIT, a UUID string, to the entry in Mots.traits with that UUID. An empty
     * string, a malformed UUID or an id with no matching trait all return null, the last two
     * through the caught exception.
     */
    public static Trait getEntityTrait(LivingEntity entity) {
        String traitString = entity.getData(Attachments.STAND_TRAIT);
        if (traitString.isEmpty()) {
            return null;
        }
        try {
            UUID traitUUID = UUID.fromString(traitString);
            return Mots.traits.stream()
                    .filter(t -> t.getUUID().equals(traitUUID))
                    .findFirst()
                    .orElseThrow();
        } catch (Exception e) {
            return null;
        }
    }



    /**
     * Hits everything in a box of size range centred one block ahead of the attacker's eyes, or of
     * its stand's eyes when the stand is not riding anything, so a free stand attacks from where
     * it stands. With range (2, 2, 3) the box reaches one block either side of the centre on x and
     * y and 1.5 on z. Each target is filtered, damaged, optionally stunned and slowed. Blocks in
     * the box may be broken or, in heal mode, stored. Returns the entities found, with every stand
     * removed.
     */
    public static List<Entity> executeMeleAttack(LivingEntity player, Float damage, Vec3 range, Optional<Boolean> stun, Optional<Integer> stunDuration, boolean shouldDestroyBlocks) {
            Trait trait = getEntityTrait(player);
        // A null damage (the barrages' in-between ticks, heal mode) hits for nothing, as in executeScalableMeleeAttack
        if(damage == null) damage = 0f;

        Level world = player.level();
        // Get the eye position as the starting point
        Vec3 eyePosition = player.getEyePosition();

        // Ensure lookDirection magnitude is constrained for forward facing
        Vec3 lookDirection = player.getLookAngle().normalize();

        // Adjust for stand entity, if applicable
        Optional<StandEntity> stand = getStand(player);
        if (stand.isPresent() && stand.get().getVehicle() == null) {
            eyePosition = stand.get().getEyePosition();
            lookDirection = stand.get().getLookAngle().normalize();
        }

        // The world rule overrides the caller, and the BREAK_BLOCKS attachment is checked after
        // the entity scan, so both must allow breaking.
        if(!player.level().getGameRules().getBoolean(ModGameRules.MOTS_STAND_BLOCK_BREAKING)) shouldDestroyBlocks = false;
        // Calculate relative forward hitbox position
        Vec3 hitboxCenter = eyePosition.add(lookDirection.scale(1.0)); // Offset directly in front of player

        // Define the bounding box using hitbox center and expand it in all directions
        AABB hitbox = new AABB(
                hitboxCenter.x - range.x / 2,
                hitboxCenter.y - range.y / 2,
                hitboxCenter.z - range.z / 2,
                hitboxCenter.x + range.x / 2,
                hitboxCenter.y + range.y / 2,
                hitboxCenter.z + range.z / 2
        );

        // Fetch entities within the updated hitbox
        List<Entity> entityList = world.getEntities(player, hitbox).stream()
                .filter(entity -> entity != player) // Exclude the player
                .collect(Collectors.toList());

        // Destroy blocks in the hitbox dynamically
        if(shouldDestroyBlocks && !player.getData(Attachments.BREAK_BLOCKS)){shouldDestroyBlocks = false;}
        if(shouldDestroyBlocks){
            // In heal mode blocks are removed without drops and their position and state are added
            // to BLOCKS. Blocks that hold a block entity are skipped, and only position and state
            // are recorded.
            boolean healMode = player.hasData(CrazyDiamondsAttachments.HEAL_MODE) && player.getData(CrazyDiamondsAttachments.HEAL_MODE);
            BlockPos.betweenClosedStream(hitbox).forEach(blockPos -> {
                BlockState blockState = player.level().getBlockState(blockPos);
                Block block = blockState.getBlock();
                // A default destroy time of -1 marks unbreakable blocks, which neither mode
                // touches.
                if (!blockState.isAir() && block.defaultDestroyTime() != -1.0f) {
                    if(healMode){
                        if(player.level().getBlockEntity(blockPos) != null) return;
                        // betweenClosedStream reuses one mutable position, so it is copied before
                        // being stored.
                        BlockPos immutablePos = blockPos.immutable();
                        player.level().destroyBlock(immutablePos, false); // Remove the block
                        if (!player.hasData(CrazyDiamondsAttachments.BLOCKS)) {
                            player.setData(CrazyDiamondsAttachments.BLOCKS, new ArrayList<>());
                        }
                        player.getData(CrazyDiamondsAttachments.BLOCKS).add(com.llamalad7.mixinextras.lib.apache.commons.tuple.Pair.of(immutablePos, blockState)); // Track changes for later restoration
                    }else{
                        // Outside heal mode only a ServerPlayer breaks blocks, through its game
                        // mode, so that player's usual breaking rules and drops apply; other
                        // attackers break nothing.
                        if(player instanceof ServerPlayer serverPlayer){
                            serverPlayer.gameMode.destroyBlock(blockPos);
                            final ServerLevel level1 = (ServerLevel) player.level();
                            level1.playSound((Player) null, blockPos, blockState.getSoundType().getBreakSound(), SoundSource.BLOCKS, 2.0F, 1.0F);

                            serverPlayer.level().players().forEach((p1) -> {
                                level1.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, blockPos.getX(), blockPos.getY(), blockPos.getZ(), 5, 0, 0, 0, 0.2);
                                level1.sendParticles(ParticleTypes.GUST, blockPos.getX(), blockPos.getY(), blockPos.getZ(), 5, 0, 0, 0, 0.2);
                            });

                        }
                    }
                }
            });
        }

        // Every processed living target gets this 20-tick, amplifier 2 slowness unless a stun
        // below swaps in a longer, stronger instance.
        MobEffectInstance effectInstance = new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 20, 2,false, false);
        for(int i = 0; i < entityList.size();i++){
            // Skipped targets are dinosaurs flagged STAND_USER, the attacker's own stand, and team
            // allies when friendly fire is off. A missing team throws inside the try, which counts
            // as not allied.
            if(entityList.get(i) instanceof Dinosaur dinosaur){
                if(dinosaur.getEntityData().get(Dinosaur.STAND_USER)){
                    continue;
                }
            }
            if(stand.isPresent() && entityList.get(i).is(stand.get())){continue;}
            try {
                if(entityList.get(i).getTeam().isAlliedTo(player.getTeam())){
                    if(!player.getTeam().isAllowFriendlyFire()){continue;}
                }
            }catch (Exception e){

            }
            // Hitting a free stand also queues its owner as a target by appending to entityList.
            // The index loop reads the size on each pass, so the owner is processed later in this
            // same loop.
            if(entityList.get(i) instanceof StandEntity stand1 && stand1.getVehicle() == null){
                stand1.getUUIDOwner().ifPresent((uuid -> {
                    // The act 4 Tusk of a wormhole uppercut recorded the wormhole, no player
                    Optional.ofNullable(player.getServer().getPlayerList().getPlayer(uuid)).ifPresent(entityList::add);
                }));
            }
            if(damage != 0){
                // While the tick rate is frozen, damage is added to TIME_STOP_DAMAGE instead of
                // being dealt, so two 6-damage hits leave 12 stored.
                if(player.level().tickRateManager().isFrozen()){
                    entityList.get(i).setData(Attachments.TIME_STOP_DAMAGE, entityList.get(i).getData(Attachments.TIME_STOP_DAMAGE) + damage);
                }else{
                    entityList.get(i).hurt(Mots.standDamage(player), damage);
                }
                // The trait hook receives ((target, attacker), damage), only for living targets
                // and only when damage is non-zero.
                if(trait != null){
                    if(entityList.get(i) instanceof LivingEntity livingEntity){
                        trait.onHitEnemy.accept(Pair.of(Pair.of(livingEntity, player), damage));
                        
                    }
                }

                // The cast to ServerLevel means this branch needs the server side.
                final ServerLevel level = (ServerLevel) player.level();
                int finalI = i;
                player.level().players().forEach((p1) -> {
                    level.sendParticles(ParticleTypes.CRIT, entityList.get(finalI).getX(), entityList.get(finalI).getBoundingBox().getCenter().y, entityList.get(finalI).getZ(), 60, 0.5, 0.5, 0.5, 2.0);
                });
            }
            // A stun needs stun to be true and a duration in seconds. Duration 2 gives slowness
            // amplifier 5 for 40 ticks and queues 40 tasks at delays 0 to 39 that zero the
            // target's motion. Mobs that are alive lose their AI until a task at tick 40 gives it
            // back.
            if(stun.isPresent() && stun.get() && stunDuration.isPresent()){

                final int finalI = i;
                effectInstance = new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 20 * stunDuration.get(), 5,false, false);
                for(int j = 0; j < stunDuration.get() * 20; j++){
                    Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(j, (t) -> {
                        entityList.get(finalI).setDeltaMovement(0, 0, 0);
                    }));
                }

                Entity e = entityList.get(i);

                if(e instanceof Mob living){
                    if(living.isAlive()){
                        living.setNoAi(true);
                        Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(stunDuration.get() * 20, (task) -> {
                            living.setNoAi(false);
                        }));
                    }else{
                        living.setNoAi(false);
                    }
                }

                if(e.hasData(Attachments.COOLDOWN_TIME_ATTACK)){
                    if(e instanceof ServerPlayer){
                        ServerPlayer p =(ServerPlayer) e;

                        // Stunned players also have each non-negative cooldown pushed back by 20
                        // ticks per second of stun, so attack 10 with duration 2 becomes 50. Their
                        // client gets the new values, with the real SKILL index, straight away.
                        if(p.getData(Attachments.COOLDOWN_TIME_ATTACK) >= 0) p.setData(Attachments.COOLDOWN_TIME_ATTACK, p.getData(Attachments.COOLDOWN_TIME_ATTACK) + 20 * stunDuration.get());
                        if(p.getData(Attachments.COOLDOWN_TIME_ABILITY) >= 0) p.setData(Attachments.COOLDOWN_TIME_ABILITY, p.getData(Attachments.COOLDOWN_TIME_ABILITY) + 20 * stunDuration.get());
                        PacketDistributor.sendToPlayer(p,
                                new SyncStandData(p.getData(Attachments.STAND_ID),
                                        p.getData(Attachments.COOLDOWN_TIME_ATTACK), p.getData(Attachments.COOLDOWN_TIME_ABILITY),
                                        p.getData(Attachments.STAMINA), p.getData(Attachments.SKILL),p.getData(Attachments.MAX_STAMINA)));
                    }
                }
            }

            // Non-living targets fail the cast and are passed over by the catch, so only living
            // ones get the slowness.
            try {
                LivingEntity instance = (LivingEntity) entityList.get(i);
                instance.addEffect(effectInstance);
            }catch (Exception e){}
        }

        // The checks below work on a copy, so removing the attacker and its stand does not change
        // the list that is returned.
        ArrayList<Entity> entityListCopy = new ArrayList<>(List.copyOf(entityList));
        entityListCopy.remove(player);
        getStand(player).ifPresent(entityListCopy::remove);

        // The hit sound plays at the first listed entity whenever anything besides the attacker
        // and its own stand was found, even if the loop skipped that entity.
        if(!entityListCopy.isEmpty()) entityList.get(0).level().playSound(null, entityList.get(0).blockPosition(), ModSounds.STAND_HIT.get(), SoundSource.AMBIENT, 1.0f, 1.f);

        // Rage grows by half the damage, capped at 100, when something other than the own stand
        // was found and rage is not active. Rage 95 and damage 12 give 101, cut to 100; zero
        // damage adds nothing.
        if(!entityList.stream().filter((entity -> {
            if(stand.isPresent()){
                if(entity.equals(stand.get())) return false;
            }
            return true;
        })).toList().isEmpty()){
            if(!player.getData(Attachments.IS_RAGE_ON)){
                if(player.getData(Attachments.RAGE_LEVEL) < 100.0d){
                    double newRage = player.getData(Attachments.RAGE_LEVEL) + (damage / 2.0f);
                    newRage = Math.min(100.0d, newRage);
                    player.setData(Attachments.RAGE_LEVEL, newRage);
                }
            }
        }

        // Only stands are removed, so allies and other skipped entities remain in the returned
        // list.
        return entityList.stream()
                .filter((e1) -> {if(e1 instanceof StandEntity) return false; return true;})
                .toList();
    }

    /**
     * True only while TIME_STOP_TICKS_LEFT is attached and above 0.
     */
    public static boolean canMoveInTimeStop(LivingEntity p){
        if(p.hasData(Attachments.TIME_STOP_TICKS_LEFT) && p.getData(Attachments.TIME_STOP_TICKS_LEFT) > 0) return true;
        return false;
    }

    /**
     * Completes the advancement stand_advancement.<name> matching STAND_ID by awarding each
     * criterion still open; an advancement already done is left as is. Ids 2 and 7 both map to
     * white_snake, and ids without a case, such as 6, 15 and 16, award nothing.
     */
    public static void givePlayerStandAdvancement(ServerPlayer player){
        String standName = "d4c";
        switch ((int)player.getData(Attachments.STAND_ID)){
            case 1:
                standName = "d4c";
                AdvancementProgress progress = player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                        .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)));
                if (!progress.isDone()) {
                    for (String s : progress.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements()
                                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)), s);
                    }
                }
                break;
            case 2:
                standName = "white_snake";
                AdvancementProgress progress2 = player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                        .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)));
                if (!progress2.isDone()) {
                    for (String s : progress2.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements()
                                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)), s);
                    }
                }
                break;
            case 3:
                standName = "killer_queen";
                AdvancementProgress progress3 = player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                        .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)));
                if (!progress3.isDone()) {
                    for (String s : progress3.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements()
                                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)), s);
                    }
                }
                break;
            case 7:
                standName = "white_snake";
                AdvancementProgress progress4 = player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                        .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)));
                if (!progress4.isDone()) {
                    for (String s : progress4.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements()
                                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)), s);
                    }
                }
                break;
            case 4:
                standName = "the_world";
                AdvancementProgress progress5 = player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                        .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)));
                if (!progress5.isDone()) {
                    for (String s : progress5.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements()
                                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)), s);
                    }
                }
                break;
            case 5:
                standName = "king_crimson";
                AdvancementProgress progress6 = player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                        .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)));
                if (!progress6.isDone()) {
                    for (String s : progress6.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements()
                                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)), s);
                    }
                }
                break;
            case 8:
                standName = "cmoon";
                AdvancementProgress progress7 = player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                        .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)));
                if (!progress7.isDone()) {
                    for (String s : progress7.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements()
                                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)), s);
                    }
                }
                break;
            case 9:
                standName = "made_in_heaven";
                AdvancementProgress progress8 = player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                        .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)));
                if (!progress8.isDone()) {
                    for (String s : progress8.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements()
                                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)), s);
                    }
                }
                break;
            case 10:
                standName = "wonder_of_you";
                AdvancementProgress progress9 = player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                        .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)));
                if (!progress9.isDone()) {
                    for (String s : progress9.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements()
                                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)), s);
                    }
                }
                break;
            case 11:
                standName = "crazy_diamond";
                AdvancementProgress progress10 = player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                        .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)));
                if (!progress10.isDone()) {
                    for (String s : progress10.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements()
                                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)), s);
                    }
                }
                break;
            case 12:
                standName = "diver_down";
                AdvancementProgress progress11 = player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                        .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)));
                if (!progress11.isDone()) {
                    for (String s : progress11.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements()
                                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)), s);
                    }
                }
                break;
            case 13:
                standName = "weather_report";
                AdvancementProgress progress12 = player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                        .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)));
                if (!progress12.isDone()) {
                    for (String s : progress12.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements()
                                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)), s);
                    }
                }
                break;
            case 14:
                standName = "soft_and_wet";
                AdvancementProgress progress13 = player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                        .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)));
                if (!progress13.isDone()) {
                    for (String s : progress13.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements()
                                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement." + standName)), s);
                    }
                }
                break;
        }
    }

    /**
     * Special power starts from STAND_SPECIAL_POTENCY, clamped to getStandMaxPower, or set to it
     * outright while rage is on. It is then scaled by MOTS_STAND_ABILITY_MODIFIER: a positive rule
     * multiplies, a negative one divides by its absolute value, and 0 leaves it. Rage bonuses come
     * after scaling and are not scaled: 5, plus 15 more for id 17. With rebirth 1 and potency 12,
     * clamping gives 11.25, a rule of -2 gives 5.625, and rage on id 17 brings it to 25.625.
     */
    public static double getStandSpecial(LivingEntity p){
        double val = 1.0d;
        // The clamp is written back to the attachment, so reading the power also caps the stored
        // potency.
        if(p.getData(Attachments.STAND_SPECIAL_POTENCY) > getStandMaxPower(p) || p.getData(Attachments.IS_RAGE_ON)) p.setData(Attachments.STAND_SPECIAL_POTENCY, getStandMaxPower(p));
        val = val * p.getData(Attachments.STAND_SPECIAL_POTENCY);

        int amount = p.level().getGameRules().getInt(ModGameRules.MOTS_STAND_ABILITY_MODIFIER);
        if(amount != 0){
            if(amount > 0){
                val = val * ((double)amount);
            }else{
                val = val / ((double)Math.abs(amount));
            }
        }

        if(p.getData(Attachments.IS_RAGE_ON)) {
            if(p.getData(Attachments.STAND_ID) == 17){
                val += 15.0d;
            }
            val += 5.0d;
        }

        return  val;
    }

    public Vec3 pos1 = new Vec3(0,0,0);
    String pilot_dim = null;
    /**
     * Power cap by rebirth count: 0 gives 7.5, 1 gives 11.25, 2 gives 15, and 3 or more give 20. A
     * negative count falls through to 0.
     */
    public static double getStandMaxPower(LivingEntity player){
        Integer rebirth = player.getData(Attachments.STAND_REBIRTH);
        if(rebirth == 0){
            return 7.5d;
        }else if(rebirth == 1){
            return 7.5d * 1.5;
        }else if(rebirth == 2){
            return 7.5d * 2.0;
        }else if(rebirth >= 3){
            return 20.0d;
        }
        return 0.0d;
    }
    /**
     * Attack power starts at 1. It is replaced by attack damage / 3 when the entity has that
     * attribute, and players then add their attack strength scale, a value from 0 to 1. The
     * clamped STAND_ATTACK_POTENCY is added and the total is scaled by MOTS_STAND_POWER_MODIFIER
     * as in getStandSpecial; the trait and rage bonuses are added afterwards, unscaled. A player
     * with attack damage 3, full strength and potency 2 gets 1 + 1 + 2 = 4, and a rule of 2 makes
     * that 8.
     */
    public static float getStandPowerModifier(LivingEntity player){
        float val = 1.0f;
        if(player.getAttributes().hasAttribute(Attributes.ATTACK_DAMAGE)){
            val = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE) / 3.0f;
        }
        if(player instanceof Player){
            Player p = (Player) player;
            val += p.getAttackStrengthScale(20.0f);
        }
        if(player.getData(Attachments.STAND_ATTACK_POTENCY) > getStandMaxPower(player) || player.getData(Attachments.IS_RAGE_ON)) player.setData(Attachments.STAND_ATTACK_POTENCY, getStandMaxPower(player));
        val = (float) (val + player.getData(Attachments.STAND_ATTACK_POTENCY));

        int amount = player.level().getGameRules().getInt(ModGameRules.MOTS_STAND_POWER_MODIFIER);
        if(amount != 0){
            if(amount > 0){
                val = val * ((float)amount);
            }else{
                val = val / ((float)Math.abs(amount));
            }
        }

        // The trait with this UUID adds power that grows as health drops
        Trait trait = getEntityTrait(player);
        // With that trait the bonus is 3 per level. At 10% health (0.4 - 0.1) / 0.3 * 4 = 4
        // levels, giving +12; at 25% it is 2 levels, giving +6. Above 40% the formula goes
        // negative and the floor of 1 level still gives +3.
        if(trait != null && trait.getUUID().equals(UUID.fromString("b10e275e-dba7-4e26-b1dd-6e79d0852aba"))){
            float hpPercent = player.getHealth() / player.getMaxHealth();
            // Strength level from HP percentage below 40%, at least 1
            int level = Math.max(1, (int)((0.4f - hpPercent) / 0.3f * 4));
            val += level * 3; // +3 power per level
        }

        if(player.getData(Attachments.IS_RAGE_ON)) {
            if(player.getData(Attachments.STAND_ID) == 17){
                val += 15.0f;
            }
            val += 5.0f;
        }

        return val;
    }

    /**
     * Finds the entity's stand, first among its passengers, where a later stand passenger
     * overrides an earlier one because the return only leaves the lambda. Failing that, the client
     * searches a box inflated by 60 blocks around the entity for a stand whose owner equals it.
     * The server walks every entity in the level for a stand whose user is this same object and
     * keeps the last match. An exception is printed, and whatever was found so far is returned.
     */
    public static Optional<StandEntity> getStand(LivingEntity entity){
        AtomicReference<Optional<StandEntity>> returnValue = new AtomicReference<>(Optional.empty());
        try{
            entity.getPassengers().forEach((p) -> {
                if(p instanceof StandEntity){
                    StandEntity e1 = (StandEntity) p;
                    returnValue.set(Optional.of(e1));
                    return;
                }
            });
            if(returnValue.get().isEmpty()){
                if(entity.level().isClientSide()){
                    Optional<Entity> s = entity.level().getEntities(entity, entity.getBoundingBox().inflate(60)).stream().filter((e) -> {
                        if(e instanceof  StandEntity && entity.equals(((StandEntity) e).getOwner())){
                            return true;
                        }
                        return false;
                    }).findAny();
                    if(s.isPresent()){
                        return Optional.of((StandEntity) s.get());
                    }else{
                        return Optional.empty();
                    }
                }
                ServerLevel level = (ServerLevel) entity.level();
                level.getEntities().getAll().forEach((entry)->{
                    if(entry instanceof StandEntity){
                        StandEntity s = ((StandEntity)entry);
                        if(s.getUser() == null) return;
                        if(s.getUser() == entity){
                            returnValue.set(Optional.of(s));
                        }
                    }
                });
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
        return returnValue.get();
    }
}
