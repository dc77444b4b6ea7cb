/*
 * Applies server-sent payloads on the client by copying their fields into player data attachments,
 * or by starting an arm swing, an animation or a teleport. Each overload of handleDataOnMain takes
 * one payload record. Some overloads act on context.player(), and others find a player in the
 * level by a UUID string from the payload. Several of those lookups sit in try blocks that
 * silently drop the update on any error. The SyncStandData and SyncCoolDowns handlers write their
 * attachments before calling StandHandler, so it sees the new values.
 */
package net.zalvirex.mots.PayLoads;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Pair;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonAttachments;
import net.zalvirex.mots.MotsApi.Skills.SoftAndWet.SoftAndWetAttachments;
import net.zalvirex.mots.MotsApi.Skills.TheWorld.TheWorldProgressionAttachments;
import net.zalvirex.mots.MotsApi.Skills.Vampirism.VampirismAttachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {
    /**
     * Copies stand id, both cooldowns, stamina and max stamina onto the player, then derives
     * HAS_STAND. It then either stores the skill or reports the client's own skill back, and ends
     * by re-registering skills.
     */
    public static void handleDataOnMain(final SyncStandData data, final IPayloadContext context) {


        Player player = context.player();

        player.setData(Attachments.STAND_ID, data.standId());

        player.setData(Attachments.COOLDOWN_TIME_ABILITY, data.cd_ability());

        player.setData(Attachments.COOLDOWN_TIME_ATTACK, data.cd_attack());

        player.setData(Attachments.STAMINA, data.stamina());

        player.setData(Attachments.MAX_STAMINA, data.maxStamina());



        // Only stand id 0 counts as no stand. Any other id, including a negative one, sets
        // HAS_STAND to true.
        if(data.standId() == 0) {
            player.setData(Attachments.HAS_STAND, false);
        }
        else {
            player.setData(Attachments.HAS_STAND, true);
        }

        if(data.skill() != -1) player.setData(Attachments.SKILL, data.skill());

        // a skill of -1 means the server has none, so the client's own skill is sent back
        else PacketDistributor.sendToServer(new SyncStandData(data.standId(), data.cd_attack(), data.cd_ability(), data.stamina(), player.getData(Attachments.SKILL), data.maxStamina()));

        StandHandler.registerSkills(player);
    }

    /**
     * Rebuilds the cooldown list from a flat JSON object of name-to-int pairs. For example,
     * {"dash":40} becomes one Pair("dash", 40). Text that is not a JSON object, or a value that is
     * not numeric, throws here.
     */
    public static void handleDataOnMain(final SyncCoolDowns data, final IPayloadContext context) {

        Player player = context.player();

        JsonObject json = JsonParser.parseString(data.skill_json()).getAsJsonObject();

        ArrayList<Pair<String, Integer>> coolDowns = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            coolDowns.add(new Pair<>(entry.getKey(), entry.getValue().getAsInt()));
        }

        player.setData(Attachments.COOLDOWNS, coolDowns);

        player.setData(Attachments.UNLOCKED_SKILLS, data.tree());

        // Resets JSON_SKILLS to empty before the tree is parsed, so the call below does not see
        // the previous value.
        player.setData(Attachments.JSON_SKILLS, Optional.empty());

        StandHandler.parseOrGetSkillsFromDataTree(player);
    }

    /**
     * Finds the target player by UUID in the client level. The entity type "none" clears MORPH.
     * "dino" scans the rendered entities for a Mob whose UUID string matches. Any other type
     * string, or a dino with no matching entity, leaves MORPH unchanged. Exceptions such as a
     * malformed UUID or an unknown player are caught and printed.
     */
    public static void handleDataOnMain(final SetMorphPayload data, final IPayloadContext context) {
        try {
            assert Minecraft.getInstance().level != null;
            Player player = Minecraft.getInstance().level.getPlayerByUUID(UUID.fromString(data.playerUUID()));
            if (data.entity_type().equals("none")) player.setData(Attachments.MORPH, Optional.empty());

            else if (data.entity_type().equals("dino")) {

                ClientLevel level = ((ClientLevel) player.level());
                level.entitiesForRendering().forEach(entity -> {
                    if (entity.getStringUUID().equals(data.entityUUID()) && entity instanceof Mob) {
                        player.setData(Attachments.MORPH, Optional.of((Mob) entity));
                    }
                });
            }
        } catch (Exception e) {
            System.out.println("Tried to morph: " + data.playerUUID() + " but failed for reason: " + e.getMessage());
        }

    }

    public static void handleDataOnMain(final ExecuteSkill data, final IPayloadContext context) {
        Player player = context.player();
        // A payload whose flag is false does nothing.
        if(data.execute()) {
            StandHandler.executeSkill(player);
        }
    }

    public static void handleDataOnMain(final SyncRebirths data, final IPayloadContext context) {
        Player player = context.player();
        player.setData(Attachments.STAND_REBIRTH, data.rebirths());
    }

    /**
     * Updates the player named in the payload, not the receiver. A malformed UUID or a player not
     * loaded in this level throws, and the empty catch drops the update.
     */
    public static void handleDataOnMain(final UpdatePlayerSpin data, final IPayloadContext context) {
        Player player = context.player();
        try {
            UUID player_uuid = UUID.fromString(data.playerUUID());
            player.level().getPlayerByUUID(player_uuid).setData(Attachments.SPIN_AMOUNT, data.value());
        }
        catch (Exception e) {}
    }

    public static void handleDataOnMain(final ChangeSpaceRipperEyes data, final IPayloadContext context) {
        Player player = context.player();
        try {
            UUID player_uuid = UUID.fromString(data.playerUUID());
            player.level().getPlayerByUUID(player_uuid).setData(VampirismAttachments.IS_DOING_SPACE_RIPPER, data.value());
        }
        catch (Exception e) {}
    }

    public static void handleDataOnMain(final SyncVampireData data, final IPayloadContext context) {
        Player player = context.player();
        player.setData(VampirismAttachments.IS_VAMPIRE, data.is_vampire());
        // The blood value goes into SPIN_AMOUNT, the same attachment that UpdatePlayerSpin writes.
        player.setData(Attachments.SPIN_AMOUNT, data.blood());
    }

    /**
     * Finds the named player's animation layer registered as
     * manifestation_of_the_souls:player_animation. The name "none" clears it. Any other name is
     * looked up in the same namespace and played in third-person model mode. Any failure,
     * including a player that is not loaded, is swallowed.
     */
    public static void handleDataOnMain(final SetPlayerAnimation data, final IPayloadContext context) {
        Player player = context.player();
        try {
            UUID player_uuid = UUID.fromString(data.playerUUID());
            player = player.level().getPlayerByUUID(player_uuid);
            ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(((AbstractClientPlayer) player)).get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "player_animation"));

            if(data.animation().equals("none")) {
                animation.setAnimation(null);
                return;
            }

            KeyframeAnimation anim = PlayerAnimationRegistry.getAnimation(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", data.animation()));
            animation.setAnimation(new KeyframeAnimationPlayer(anim).setFirstPersonMode(FirstPersonMode.THIRD_PERSON_MODEL));
        }
        catch (Exception e) {}
    }

    public static void handleDataOnMain(final SwingArm data, final IPayloadContext context) {
        // No try block here, so a malformed UUID throws out of the handler. If mainHand is false,
        // the off hand swings.
        Player player = context.player().level().getPlayerByUUID(UUID.fromString(data.playeruuid()));
        if (data.mainHand()) player.swing(InteractionHand.MAIN_HAND);
        else player.swing(InteractionHand.OFF_HAND);
    }

    public static void handleDataOnMain(final SetStandRAys data, final IPayloadContext context) {
        // Writes to the player named by the payload's UUID, not the receiving player.
        Player player = context.player().level().getPlayerByUUID(UUID.fromString(data.playeruuid()));
        player.setData(Attachments.STAND_RAYS, data.rays());
    }

    public static void handleDataOnMain(final ChangeFriction data, final IPayloadContext context) {
        Player player = context.player();
        player.setData(SoftAndWetAttachments.NO_FRICTION, data.value());
    }

    /**
     * Rage level and the on/off flag are written together, so the two attachments are updated in
     * the same handler call.
     */
    public static void handleDataOnMain(final SyncStandRage data, final IPayloadContext context) {
        Player player = context.player();
        player.setData(Attachments.RAGE_LEVEL, data.rage_amount());
        player.setData(Attachments.IS_RAGE_ON, data.value());
    }

    public static void handleDataOnMain(final ChangeStandTimeStopTicks data, final IPayloadContext context) {
        Player player = context.player();
        player.setData(Attachments.TIME_STOP_TICKS_LEFT, data.ticks());
    }

    public static void handleDataOnMain(final EnableTimesStop data, final IPayloadContext context) {
        Player player = context.player();
        player.setData(TheWorldProgressionAttachments.HAS_TIME_STOP, data.execute());
    }

    /**
     * Only a LocalPlayer receiver has its client day time set to 18000, which is midnight in the
     * day cycle. The level renderer is then rebuilt so the change shows. This happens whether
     * execute is true or false, and TIME_ERASE is then set to the flag.
     */
    public static void handleDataOnMain(final ChangeTimeErasureState data, final IPayloadContext context) {
        Player player = context.player();
        if(player instanceof LocalPlayer localPlayer) {
            localPlayer.clientLevel.setDayTime(18000L);
            Minecraft.getInstance().levelRenderer.allChanged();
        }
        player.setData(KingCrimsonAttachments.TIME_ERASE, data.execute());
    }

    /**
     * Marks the player as on the ground, then teleports it to the payload position.
     */
    public static void handleDataOnMain(final UpdatePlayerPos data, final IPayloadContext context) {
        Player player = context.player();
        player.setOnGround(true);
        player.teleportTo(data.pos().x, data.pos().y, data.pos().z);
    }
}
