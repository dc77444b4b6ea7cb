/*
 * Server-side handlers, one static overload of handleDataOnMain per incoming payload type, each
 * acting on the player taken from the payload context. They read and write that player's data
 * attachments from Attachments and reach the stand and skill tree through StandHandler. BuySkill
 * and StartTheAwk end with StandHandler.syncData after changing state. Handlers that touch the
 * stand entity cope with a missing stand, either by checking the Optional or by discarding the
 * exception from get().
 */
package net.zalvirex.mots.PayLoads;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Optional;

import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.MotsApi.Trait;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {

    /**
     * Replies to the requester with chat lines grading each stat from A to D, then rebirths and
     * trait. Each grade starts at D and the checks run in rising order, so the last threshold met
     * wins: a special of 12.0 passes 7.5 and 11.25 but not 15.0, giving B.
     */
    public static void handleDataOnMain(final GetStandPower data, final IPayloadContext context) {
        Player player = context.player();
        // first all the info about stats:
        player.sendSystemMessage(Component.literal("Stats:"));


        // A player with no special value yet gets 0.0 stored, so the read below has a number and
        // grades as D.
        if (!player.hasData(Attachments.STAND_SPECIAL_POTENCY)) {
            player.setData(Attachments.STAND_SPECIAL_POTENCY, 0.0);
        }
        Double ability = player.getData(Attachments.STAND_SPECIAL_POTENCY);
        char abilityChar = 'D';
        if (ability >= 7.5) {
            abilityChar = 'C';
        }
        if (ability >= 11.25) {
            abilityChar = 'B';
        }
        if (ability >= 15.0) {
            abilityChar = 'A';
        }
        player.sendSystemMessage(Component.literal("Special: " + abilityChar+" : "+ability));



        if (!player.hasData(Attachments.STAND_SPECIAL_POTENCY)) {
            player.setData(Attachments.STAND_SPECIAL_POTENCY, 0.0);
        }
        // Power bands are 10, 15 and 20: a power of 16.0 reaches C, then B, and stops there,
        // printing "Power: B : 16.0".
        Double power = player.getData(Attachments.STAND_ATTACK_POTENCY);
        char powerChar = 'D';
        if (power >= 10.0) {
            powerChar = 'C';
        }
        if (power >= 15.0) {
            powerChar = 'B';
        }
        if (power >= 20.0) {
            powerChar = 'A';
        }
        player.sendSystemMessage(Component.literal("Power: " + powerChar+" : "+power));

        // Resistance uses wider bands of 20, 30 and 40, so 35.0 grades B and anything under 20
        // stays D.
        Double resistance = player.getData(Attachments.DAMAGE_RESISTANCE);
        char resistanceChar = 'D';
        if (resistance >= 20.0) {
            resistanceChar = 'C';
        }
        if (resistance >= 30.0) {
            resistanceChar = 'B';
        }
        if (resistance >= 40.0) {
            resistanceChar = 'A';
        }
        player.sendSystemMessage(Component.literal("Damage resistance: " + resistanceChar+" : "+resistance));
        // add rebirths
        player.sendSystemMessage(Component.literal("Rebirths + " + player.getData(Attachments.STAND_REBIRTH)));


        // Get trait
        Trait trait = StandHandler.getEntityTrait(player);
        // With no trait, the trait and description lines are left out.
        if (trait != null) {
            player.sendSystemMessage(Component.literal("Trait: " + trait.name));
            player.sendSystemMessage(Component.literal("---- Description: " + trait.description));
        }

    }

    public static void handleDataOnMain(final EnableTimesStop data, final IPayloadContext context) {
        // Time stop is earned on the server (TheWorldEvents) and only sent to the client, so a
        // client's word does not grant it.
    }

    /**
     * Spends skill points from the JSON skill tree to unlock data.skill() for the current stand.
     * It needs a summoned stand and a skill_points entry of at least the skill's price. For
     * example, 5 points and a price of 3 leave 2 and add the skill to the array keyed by the stand
     * id as a string, creating that array on the first purchase.
     */
    public static void handleDataOnMain(final BuySkill data, final IPayloadContext context) {
        Player player = context.player();
        if (StandHandler.getStand(player).isPresent()) {
            // Rebuilt first, as executeSkill does: a list built before the stand was summoned
            // holds only its first skill.
            StandHandler.registerSkills(player);
            JsonObject json = StandHandler.parseOrGetSkillsFromDataTree(player);
            if (json.has("skill_points") && json.get("skill_points").getAsInt() >= player.getData(Attachments.SKILLS).get(data.skill()).skillPointPrice) {
                json.addProperty("skill_points",
                        json.get("skill_points").getAsInt() - player.getData(Attachments.SKILLS)
                                .get(data.skill()).skillPointPrice);
                if (json.has(String.valueOf(player.getData(Attachments.STAND_ID)))) {
                    json.get(String.valueOf(player.getData(Attachments.STAND_ID))).getAsJsonArray().add(data.skill());
                } else {
                    JsonArray array = new JsonArray();
                    array.add(data.skill());
                    json.add(String.valueOf(player.getData(Attachments.STAND_ID)), array);
                }
                // Both stores are updated, the parsed tree as JSON_SKILLS and its text as
                // UNLOCKED_SKILLS, so either one reads the same state; the early return keeps the
                // failure message from following a purchase.
                player.setData(Attachments.JSON_SKILLS, Optional.of(json));
                player.setData(Attachments.UNLOCKED_SKILLS, json.toString());

                StandHandler.syncData(player);
                return;
            }
        }
        // Reached when there is no stand, no skill_points key or too few points, so all three
        // cases report as a points shortfall.
        player.sendSystemMessage(Component.literal("You dont have enough skill points"));

    }

    /**
     * Turns rage on only when it is off and RAGE_LEVEL has reached 100; a repeat request while
     * rage is active, or below 100, does nothing and sends no sync.
     */
    public static void handleDataOnMain(final StartTheAwk data, final IPayloadContext context) {
        Player player = context.player();
        if (!player.getData(Attachments.IS_RAGE_ON) && player.getData(Attachments.RAGE_LEVEL) >= 100) {
            player.setData(Attachments.IS_RAGE_ON, true);

            StandHandler.syncData(player);
        }
    }

    public static void handleDataOnMain(SetStandMode data, final IPayloadContext context) {
        Player player = context.player();
        // swap the two attack cooldowns when switching mode; a packet for the mode already on,
        // as a held key sends every tick, changes nothing
        if (player.getData(Attachments.STAND_MODE) == data.value()) return;
        // Example: attack 20 and attack_2 5 become 5 and 20, and switching back swaps them again,
        // so each mode's value returns with it.
        Integer oldCd = player.getData(Attachments.COOLDOWN_TIME_ATTACK);
        Integer newCd = player.getData(Attachments.COOLDOWN_TIME_ATTACK_2);
        player.setData(Attachments.COOLDOWN_TIME_ATTACK, newCd);
        player.setData(Attachments.COOLDOWN_TIME_ATTACK_2, oldCd);
        player.setData(Attachments.STAND_MODE, data.value());

    }

    /**
     * Stores the client's skill value in SKILL, then calls StandHandler.registerSkills with that
     * value in place; the payload's other fields are not read here.
     */
    public static void handleDataOnMain(SyncStandData data, final IPayloadContext context) {
        Player player = context.player();

        // Only the selected skill is the client's to choose; the stand, stamina and cooldowns are
        // the server's.
        player.setData(Attachments.SKILL, data.skill());
        StandHandler.registerSkills(player);

    }

    /**
     * True runs the current skill through StandHandler.executeSkill; false toggles piloting on the
     * stand if one exists, and any exception from switchPilot is discarded.
     */
    public static void handleDataOnMain(ExecuteSkill data, IPayloadContext context) {
        Player player = context.player();

        if (data.execute()) {
            StandHandler.executeSkill(player);
        } else {
            try {
                StandHandler.getStand(player).ifPresent(stand -> stand.switchPilot());

            } catch (Exception ignored) {

            }
        }

    }

    /**
     * Applies a client-given velocity to the stand, but only when the stand exists and is not
     * riding the player.
     */
    public static void handleDataOnMain(ChangeStandVelocity data, IPayloadContext context) {
        Player player = context.player();
        try {
            if (StandHandler.getStand(player).isPresent() && !player.getPassengers().contains(StandHandler.getStand
                    (player).get())) {
                StandEntity stand = StandHandler.getStand(player).get();
                // All goals are removed so the stand's AI does not steer it away from the set
                // motion on its next tick.
                stand.goalSelector.removeAllGoals(s -> true);

                stand.setDeltaMovement(new Vec3(data.xSpeed(), data.ySpeed(), data.zSpeed()));
                // hurtMarked makes the server send the new motion to clients on the next entity
                // update.
                stand.hurtMarked = true;
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Copies the client's pitch and yaw onto the stand; with no stand, get() throws and the catch
     * turns the call into a no-op.
     */
    public static void handleDataOnMain(MoveStand data, IPayloadContext context) {
        Player player = context.player();
        try {
            StandEntity stand = StandHandler.getStand(player).get();
            stand.setXRot((float) data.xRot());
            stand.setYRot((float) data.yRot());
            float newRotation = (float) data.yRot();
            stand.setYRot(newRotation);
            // Setting yRotO, head and body to the same yaw keeps rendering from interpolating from
            // the old facing.
            stand.yRotO = newRotation;
            stand.setYHeadRot(newRotation);
            stand.setYBodyRot(newRotation);
        } catch (Exception ignored) {

        }
    }

    /**
     * Stores data.value() in BREAK_BLOCKS exactly as sent.
     */
    public static void handleDataOnMain(ChangeBlockBreak data, IPayloadContext context) {
        Player player = context.player();
        player.setData(Attachments.BREAK_BLOCKS, data.value());

    }

}
