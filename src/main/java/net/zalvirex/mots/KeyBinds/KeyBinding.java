/*
 * Declares the mod's client key mappings, registers them with the game, and polls them once per
 * client tick, turning presses into changes on the local player's attachment data and payloads
 * sent to the server. Skill selection, stand mode and block breaking are each kept in a player
 * attachment that is changed locally first and then sent to the server, so the client and server
 * copies match. The hotkeys temporarily replace the selected skill, fire it, and queue a task that
 * puts the old selection back. The mappings must be registered through the nested subscriber
 * before the tick handler can poll them.
 */
package net.zalvirex.mots.KeyBinds;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.concurrent.atomic.AtomicBoolean;

import net.zalvirex.mots.Client.SkillTreeScreen;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.ChangeBlockBreak;
import net.zalvirex.mots.PayLoads.ExecuteSkill;
import net.zalvirex.mots.PayLoads.GetStandPower;
import net.zalvirex.mots.PayLoads.SetStandMode;
import net.zalvirex.mots.PayLoads.StartTheAwk;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ambient.Bat;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public class KeyBinding {

    /**
     * These strings are passed to KeyMapping as its name and category, which the game uses as
     * translation keys in the controls menu. There are two categories: general binds and numbered
     * hotkeys.
     */
    public static final String KEY_CATEGORY_MOTS = "key.category.manifestation_of_the_souls.binds";
    public static final String KEY_EXECUTE = "key.manifestation_of_the_souls.execute";
    public static final String KEY_BLOCK_BREAK="key.manifestation_of_the_souls.block_break";
    public static final String KEY_CHANGE = "key.manifestation_of_the_souls.change";
    public static final String KEY_GET_STAND_STATS="key.manifestation_of_the_souls.stand_stats";
    public static final String KEY_PILOT="key.manifestation_of_the_souls.pilot";
    public static final String KEY_AWAKEN="key.manifestation_of_the_souls.awaken";
    public static final String KEY_STAND_MODE="key.manifestation_of_the_souls.stand";
    public static final String KEY_SPEC="key.manifestation_of_the_souls.spec";
    public static final String KEY_SPEC_HOLDABLE="key.manifestation_of_the_souls.spec_holdable";
    /**
     * The numbered attack hotkeys go in this category, apart from the general binds.
     */
    public static final String KEY_CATEGORY_MOTS_HOT_KEY = "key.category.manifestation_of_the_souls.hot_key";
    public static final String KEY_SKILL_TREE ="key.manifestation_of_the_souls.skill_tree";

    /**
     * Opens the skill tree screen. It is bound to right shift by default.
     */
    public static final KeyMapping EXECUTE_SKILL_TREE = new KeyMapping(KEY_SKILL_TREE, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_RIGHT_SHIFT, KEY_CATEGORY_MOTS);

    public static final String KEY_ATTACK_1 = "key.manifestation_of_the_souls.attack1";
    /**
     * A key code of -1 means no key by default, so each of the ten hotkeys does nothing until the
     * player binds it in the controls menu.
     */
    public static final KeyMapping EXECUTE_ATTACK_1 = new KeyMapping(KEY_ATTACK_1, InputConstants.Type.KEYSYM, -1, KEY_CATEGORY_MOTS_HOT_KEY);

    public static final String KEY_ATTACK_2 = "key.manifestation_of_the_souls.attack2";
    public static final KeyMapping EXECUTE_ATTACK_2 = new KeyMapping(KEY_ATTACK_2, InputConstants.Type.KEYSYM, -1, KEY_CATEGORY_MOTS_HOT_KEY);

    public static final String KEY_ATTACK_3 = "key.manifestation_of_the_souls.attack3";
    public static final KeyMapping EXECUTE_ATTACK_3 = new KeyMapping(KEY_ATTACK_3, InputConstants.Type.KEYSYM, -1, KEY_CATEGORY_MOTS_HOT_KEY);

    public static final String KEY_ATTACK_4 = "key.manifestation_of_the_souls.attack4";
    public static final KeyMapping EXECUTE_ATTACK_4 = new KeyMapping(KEY_ATTACK_4, InputConstants.Type.KEYSYM, -1, KEY_CATEGORY_MOTS_HOT_KEY);

    public static final String KEY_ATTACK_5 = "key.manifestation_of_the_souls.attack5";
    public static final KeyMapping EXECUTE_ATTACK_5 = new KeyMapping(KEY_ATTACK_5, InputConstants.Type.KEYSYM, -1, KEY_CATEGORY_MOTS_HOT_KEY);

    public static final String KEY_ATTACK_6 = "key.manifestation_of_the_souls.attack6";
    public static final KeyMapping EXECUTE_ATTACK_6 = new KeyMapping(KEY_ATTACK_6, InputConstants.Type.KEYSYM, -1, KEY_CATEGORY_MOTS_HOT_KEY);

    public static final String KEY_ATTACK_7 = "key.manifestation_of_the_souls.attack7";
    public static final KeyMapping EXECUTE_ATTACK_7 = new KeyMapping(KEY_ATTACK_7, InputConstants.Type.KEYSYM, -1, KEY_CATEGORY_MOTS_HOT_KEY);

    public static final String KEY_ATTACK_8 = "key.manifestation_of_the_souls.attack8";
    public static final KeyMapping EXECUTE_ATTACK_8 = new KeyMapping(KEY_ATTACK_8, InputConstants.Type.KEYSYM, -1, KEY_CATEGORY_MOTS_HOT_KEY);

    public static final String KEY_ATTACK_9 = "key.manifestation_of_the_souls.attack9";
    public static final KeyMapping EXECUTE_ATTACK_9 = new KeyMapping(KEY_ATTACK_9, InputConstants.Type.KEYSYM, -1, KEY_CATEGORY_MOTS_HOT_KEY);

    public static final String KEY_ATTACK_10 = "key.manifestation_of_the_souls.attack10";
    public static final KeyMapping EXECUTE_ATTACK_10 = new KeyMapping(KEY_ATTACK_10, InputConstants.Type.KEYSYM, -1, KEY_CATEGORY_MOTS_HOT_KEY);

    /**
     * Moves the selected skill index forward by one, or backward by one while the sneak key is
     * held. The index wraps around at both ends.
     */
    public static final KeyMapping CHANGE_ATTACK = new KeyMapping(KEY_CHANGE, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, KEY_CATEGORY_MOTS);

    /**
     * Hands piloting to a stand passenger and moves the camera to it, or brings the camera back to
     * the player.
     */
    public static final KeyMapping PILOT = new KeyMapping(KEY_PILOT, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H, KEY_CATEGORY_MOTS);

    /**
     * Sends an execute request for whichever skill index is selected at the moment.
     */
    public static final KeyMapping EXECUTE_ATTACK = new KeyMapping(KEY_EXECUTE, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Y, KEY_CATEGORY_MOTS);

    public static final KeyMapping GET_STAND_STATS = new KeyMapping(KEY_GET_STAND_STATS, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_KP_MULTIPLY, KEY_CATEGORY_MOTS);

    /**
     * Turns the player's BREAK_BLOCKS flag on or off with each press and reports the new value in
     * chat.
     */
    public static final KeyMapping BLOCK_BREAK_ENABLE = new KeyMapping(KEY_BLOCK_BREAK, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_EQUAL, KEY_CATEGORY_MOTS);

    /**
     * J forces stand mode on and K forces it off. Both resend the value on every tick the key is
     * held.
     */
    public static final KeyMapping ENTER_STAND_MODE = new KeyMapping(KEY_STAND_MODE, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_J, KEY_CATEGORY_MOTS);

    public static final KeyMapping ENTER_SPEC_MODE = new KeyMapping(KEY_SPEC, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, KEY_CATEGORY_MOTS);

    public static final KeyMapping AWAKEN = new KeyMapping(KEY_AWAKEN, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, KEY_CATEGORY_MOTS);

    /**
     * Unlike J and K, this key flips stand mode when it goes down and flips it back when it comes
     * up, so holding it reverses the mode only for as long as it is held.
     */
    public static final KeyMapping ENTER_SPEC_MODE_HOLDABLE = new KeyMapping(KEY_SPEC_HOLDABLE, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_LEFT_ALT, KEY_CATEGORY_MOTS);

    /**
     * Subscribed on the mod event bus because key mapping registration is a mod-bus event.
     */
    @EventBusSubscriber(modid = "manifestation_of_the_souls", bus = EventBusSubscriber.Bus.MOD)
    public static class keyBindEvents{
        @SubscribeEvent
        public static void onKeyRegister(RegisterKeyMappingsEvent event) {
            // Every KeyMapping field in the outer class is registered here. A new mapping also
            // needs a line here, or it will not appear in the controls menu.
            event.register(CHANGE_ATTACK);
            event.register(EXECUTE_ATTACK);
            event.register(PILOT);
            event.register(BLOCK_BREAK_ENABLE);
            event.register(GET_STAND_STATS);
            event.register(AWAKEN);
            event.register(EXECUTE_ATTACK_1);
            event.register(EXECUTE_ATTACK_2);
            event.register(EXECUTE_ATTACK_4);
            event.register(EXECUTE_SKILL_TREE);
            event.register(EXECUTE_ATTACK_3);
            event.register(EXECUTE_ATTACK_5);
            event.register(EXECUTE_ATTACK_6);
            event.register(EXECUTE_ATTACK_7);
            event.register(EXECUTE_ATTACK_8);
            event.register(EXECUTE_ATTACK_9);
            event.register(EXECUTE_ATTACK_10);
            event.register(ENTER_STAND_MODE);
            event.register(ENTER_SPEC_MODE);
            event.register(ENTER_SPEC_MODE_HOLDABLE);
        }
    }

    /**
     * Runs after each client tick. It checks the keys one by one in a fixed order, so several
     * actions can fire in the same tick if several keys are active.
     */
    public static void onClientTick(ClientTickEvent.Post event){
        if(Minecraft.getInstance().player != null){
            // Loads the blur post-effect when STAND_RAYS is below 50 and the player has no stand.
            // The value -1 is excluded, so -1 never triggers the blur. For example, 30 with no
            // stand blurs, while -1 or 50 does not. The effect is loaded again on every tick the
            // condition holds.
            if(Minecraft.getInstance().player.getData(Attachments.STAND_RAYS) < 50 && !Minecraft.getInstance().player.getData(Attachments.HAS_STAND) && Minecraft.getInstance().player.getData(Attachments.STAND_RAYS)!=-1){
                Minecraft.getInstance().gameRenderer.loadEffect(ResourceLocation.withDefaultNamespace("shaders/post/blur.json"));
            }
        }
        // While the camera is on a Bat entity, the view is forced to third-person back on every
        // tick, so the player cannot switch away from it.
        if(Minecraft.getInstance().cameraEntity instanceof Bat){
            Minecraft.getInstance().options.setCameraType(CameraType.THIRD_PERSON_BACK);
        }

        // consumeClick uses up one queued press per call. Because this is an if and not a loop, at
        // most one step happens per tick, and any extra presses are handled on later ticks.
        if(CHANGE_ATTACK.consumeClick()) {
            LocalPlayer player = Minecraft.getInstance().player;
            int newSkill=player.getData(Attachments.SKILL);
            if(Minecraft.getInstance().options.keyShift.isDown()){
                newSkill-=1;
            }else{
                newSkill+=1;
            }
            // The highest valid index is the SKILLS size minus one, plus the SPIN_SKILLS size when
            // that attachment is present. For example, 4 skills and 2 spin skills give 3 + 2 = 5,
            // so the valid range is 0..5. Going forward from 5 gives 6, which wraps to 0, and
            // going back from 0 gives -1, which wraps to 5. With an empty SKILLS list and no spin
            // skills the bound is -1, so forward lands on 0 and backward lands on -1.
            int skills = (player.getData(Attachments.SKILLS)).size()-1;
            // hasData is checked so that SPIN_SKILLS is only read when the player actually has it
            // attached.
            if(player.hasData(Attachments.SPIN_SKILLS)){
                skills += (player.getData(Attachments.SPIN_SKILLS)).size();
            }
            if(newSkill > skills){
                newSkill=0;
            }else if(newSkill<0){
                newSkill = skills;
            }
            // The new index is stored locally before it is sent, so the client's SKILL matches the
            // value in the payload.
            player.setData(Attachments.SKILL, newSkill);
            // SyncStandData always carries the full set of stand id, both cooldowns, stamina,
            // skill and max stamina. Only the skill field changes here, and the other fields are
            // read back from the current attachments.
            PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY), player.getData(Attachments.STAMINA), newSkill, player.getData(Attachments.MAX_STAMINA)));
        }

        // Stand mode is toggled both when the key is pressed and when it is released
        if(Minecraft.getInstance().player != null) {
            // STAND_MODIFIER_DOWN_OLD stores whether the key was down on the previous tick, and a
            // flip only happens when that stored state and the current state differ. For example,
            // with the mode off, pressing the key turns it on and releasing the key turns it off
            // again.
            if (ENTER_SPEC_MODE_HOLDABLE.isDown()) {
                // Without this flag, stand mode would flip on every tick the key is held instead
                // of once per press.
                if (!Minecraft.getInstance().player.getData(Attachments.STAND_MODIFIER_DOWN_OLD)) {
                    Minecraft.getInstance().player.setData(Attachments.STAND_MODIFIER_DOWN_OLD, true);
                    Boolean mode = Minecraft.getInstance().player.getData(Attachments.STAND_MODE);
                    mode = !mode;
                    Minecraft.getInstance().player.setData(Attachments.STAND_MODE, mode);
                    PacketDistributor.sendToServer(new SetStandMode(mode));
                }
            } else {
                // The release branch fires only if the previous tick saw the key down, so an idle
                // key sends nothing.
                if (Minecraft.getInstance().player.getData(Attachments.STAND_MODIFIER_DOWN_OLD)) {
                    Minecraft.getInstance().player.setData(Attachments.STAND_MODIFIER_DOWN_OLD, false);
                    Boolean mode = Minecraft.getInstance().player.getData(Attachments.STAND_MODE);
                    mode = !mode;
                    Minecraft.getInstance().player.setData(Attachments.STAND_MODE, mode);
                    PacketDistributor.sendToServer(new SetStandMode(mode));
                }
            }
        }
        // This is polled with isDown, so while the key is held without a stand, the chat message
        // is sent again on every tick.
        if(EXECUTE_SKILL_TREE.isDown()){
            if(StandHandler.getStand(Minecraft.getInstance().player).isEmpty()) {
                Minecraft.getInstance().player.sendSystemMessage(Component.literal("please summon your stand first"));
            } else {
                Minecraft.getInstance().setScreen(new SkillTreeScreen());
            }
        }
        if(ENTER_STAND_MODE.isDown()){
            Minecraft.getInstance().player.setData(Attachments.STAND_MODE,true);
            PacketDistributor.sendToServer(new SetStandMode(true));
        }
        // Sends one awaken request per press, because consumeClick is used here rather than
        // isDown.
        if(AWAKEN.consumeClick()){
            PacketDistributor.sendToServer(new StartTheAwk(true));
        }
        if(ENTER_SPEC_MODE.isDown()){
            Minecraft.getInstance().player.setData(Attachments.STAND_MODE,false);
            PacketDistributor.sendToServer(new SetStandMode(false));
        }
        // Each hotkey follows the same pattern. It saves the current SKILL, sets the hotkey's
        // fixed index, syncs it, sends ExecuteSkill, and then queues a task on
        // Mots.serverTaskExecutioner whose callback restores the saved index and syncs again. This
        // way a hotkey fires a skill without changing the selection made with the cycle key.
        if(EXECUTE_ATTACK_1.isDown()) {
            var player = Minecraft.getInstance().player;
            int oldSkill=player.getData(Attachments.SKILL);
            int newSkill=0;
            player.setData(Attachments.SKILL, newSkill);
            // The sync is sent before ExecuteSkill so that the execute request follows the payload
            // carrying the hotkey's index.
            PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), newSkill, player.getData(Attachments.MAX_STAMINA)));
            PacketDistributor.sendToServer(new ExecuteSkill(true));
            // The lambda captures the player and oldSkill as they are at this tick, so the restore
            // writes back the index that was selected when the key was seen down.
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> {
                player.setData(Attachments.SKILL, oldSkill);
                PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), oldSkill, player.getData(Attachments.MAX_STAMINA)));
            }));
        }
        // Hotkey 2 uses index 1. In general, hotkey n uses index n - 1.
        if(EXECUTE_ATTACK_2.isDown()) {
            var player = Minecraft.getInstance().player;
            int oldSkill=player.getData(Attachments.SKILL);
            int newSkill = 1;
            player.setData(Attachments.SKILL, newSkill);
            PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), newSkill, player.getData(Attachments.MAX_STAMINA)));
            PacketDistributor.sendToServer(new ExecuteSkill(true));
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> {
                player.setData(Attachments.SKILL, oldSkill);
                PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), oldSkill, player.getData(Attachments.MAX_STAMINA)));
            }));
        }
        // Hotkey 3 fires index 2 and then restores the previous selection in the same way.
        if(EXECUTE_ATTACK_3.isDown()) {
            var player = Minecraft.getInstance().player;
            int oldSkill=player.getData(Attachments.SKILL);
            int newSkill = 2;
            player.setData(Attachments.SKILL, newSkill);
            PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), newSkill, player.getData(Attachments.MAX_STAMINA)));
            PacketDistributor.sendToServer(new ExecuteSkill(true));
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> {
                player.setData(Attachments.SKILL, oldSkill);
                PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), oldSkill, player.getData(Attachments.MAX_STAMINA)));
            }));
        }
        // Hotkey 4 uses index 3. These branches are polled with isDown, so the whole sequence
        // repeats on every tick the key stays held.
        if(EXECUTE_ATTACK_4.isDown()) {
            var player = Minecraft.getInstance().player;
            int oldSkill=player.getData(Attachments.SKILL);
            int newSkill = 3;
            player.setData(Attachments.SKILL, newSkill);
            PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), newSkill, player.getData(Attachments.MAX_STAMINA)));
            PacketDistributor.sendToServer(new ExecuteSkill(true));
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> {
                player.setData(Attachments.SKILL, oldSkill);
                PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), oldSkill, player.getData(Attachments.MAX_STAMINA)));
            }));
        }
        // Hotkey 5 uses index 4. This index may be above the highest index the cycle key can
        // reach, because the hotkeys do not check the SKILLS size.
        if(EXECUTE_ATTACK_5.isDown()) {
            var player = Minecraft.getInstance().player;
            int oldSkill=player.getData(Attachments.SKILL);
            int newSkill = 4;
            player.setData(Attachments.SKILL, newSkill);
            PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), newSkill, player.getData(Attachments.MAX_STAMINA)));
            PacketDistributor.sendToServer(new ExecuteSkill(true));
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> {
                player.setData(Attachments.SKILL, oldSkill);
                PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), oldSkill, player.getData(Attachments.MAX_STAMINA)));
            }));
        }
        // Hotkey 6 uses index 5.
        if(EXECUTE_ATTACK_6.isDown()) {
            var player = Minecraft.getInstance().player;
            int oldSkill=player.getData(Attachments.SKILL);
            int newSkill = 5;
            player.setData(Attachments.SKILL, newSkill);
            PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), newSkill, player.getData(Attachments.MAX_STAMINA)));
            PacketDistributor.sendToServer(new ExecuteSkill(true));
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> {
                player.setData(Attachments.SKILL, oldSkill);
                PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), oldSkill, player.getData(Attachments.MAX_STAMINA)));
            }));
        }
        // Hotkey 7 uses index 6.
        if(EXECUTE_ATTACK_7.isDown()) {
            var player = Minecraft.getInstance().player;
            int oldSkill=player.getData(Attachments.SKILL);
            int newSkill = 6;
            player.setData(Attachments.SKILL, newSkill);
            PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), newSkill, player.getData(Attachments.MAX_STAMINA)));
            PacketDistributor.sendToServer(new ExecuteSkill(true));
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> {
                player.setData(Attachments.SKILL, oldSkill);
                PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), oldSkill, player.getData(Attachments.MAX_STAMINA)));
            }));
        }
        // Hotkey 8 uses index 7.
        if(EXECUTE_ATTACK_8.isDown()) {
            var player = Minecraft.getInstance().player;
            int oldSkill=player.getData(Attachments.SKILL);
            int newSkill = 7;
            player.setData(Attachments.SKILL, newSkill);
            PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), newSkill, player.getData(Attachments.MAX_STAMINA)));
            PacketDistributor.sendToServer(new ExecuteSkill(true));
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> {
                player.setData(Attachments.SKILL, oldSkill);
                PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), oldSkill, player.getData(Attachments.MAX_STAMINA)));
            }));
        }
        // Hotkey 9 uses index 8.
        if(EXECUTE_ATTACK_9.isDown()) {
            var player = Minecraft.getInstance().player;
            int oldSkill=player.getData(Attachments.SKILL);
            int newSkill = 8;
            player.setData(Attachments.SKILL, newSkill);
            PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), newSkill, player.getData(Attachments.MAX_STAMINA)));
            PacketDistributor.sendToServer(new ExecuteSkill(true));
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> {
                player.setData(Attachments.SKILL, oldSkill);
                PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), oldSkill, player.getData(Attachments.MAX_STAMINA)));
            }));
        }
        // Hotkey 10 uses index 9, the last fixed index.
        if(EXECUTE_ATTACK_10.isDown()) {
            var player = Minecraft.getInstance().player;
            int oldSkill=player.getData(Attachments.SKILL);
            int newSkill = 9;
            player.setData(Attachments.SKILL, newSkill);
            PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), newSkill, player.getData(Attachments.MAX_STAMINA)));
            PacketDistributor.sendToServer(new ExecuteSkill(true));
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> {
                player.setData(Attachments.SKILL, oldSkill);
                PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), oldSkill, player.getData(Attachments.MAX_STAMINA)));
            }));
        }
        // Sends no index of its own, so the server uses the last synced SKILL. The request is
        // resent on every tick the key is held.
        if(EXECUTE_ATTACK.isDown()) {
            PacketDistributor.sendToServer(new ExecuteSkill(true));
        }
        // Sends one stand stats request per press.
        if(GET_STAND_STATS.consumeClick()){
            PacketDistributor.sendToServer(new GetStandPower(true));
        }
        if (BLOCK_BREAK_ENABLE.consumeClick()){
            // The flag is flipped locally first, so the chat message and the payload both carry
            // the new value.
            Minecraft.getInstance().player.setData(Attachments.BREAK_BLOCKS,!Minecraft.getInstance().player.getData(Attachments.BREAK_BLOCKS));
            Minecraft.getInstance().player.sendSystemMessage(Component.literal("You switched stand block breaking to: "+Minecraft.getInstance().player.getData(Attachments.BREAK_BLOCKS.get()).toString()));
            PacketDistributor.sendToServer(new ChangeBlockBreak(Minecraft.getInstance().player.getData(Attachments.BREAK_BLOCKS)));
        }
        if(PILOT.consumeClick()){
            // An AtomicBoolean is used because the forEach lambda cannot assign to a local
            // variable. It records whether any stand passenger took over the camera.
            AtomicBoolean changedCamera = new AtomicBoolean(false);
            LocalPlayer player = Minecraft.getInstance().player;
            // Every StandEntity passenger has switchPilot called on it. The camera moves to the
            // stand only when the player is not crouching, so crouching changes piloting without
            // moving the view.
            Minecraft.getInstance().player.getPassengers().forEach(passenger -> {
                if(passenger instanceof StandEntity standEntity){
                    standEntity.switchPilot();
                    if(!player.isCrouching()) {
                        Minecraft.getInstance().setCameraEntity(standEntity);
                        changedCamera.set(true);
                    }
                }
            });
            // If no passenger took the camera and the camera is currently on a stand, that stand's
            // pilot state is switched and the camera goes back to the player.
            if(!changedCamera.get()){
                if(Minecraft.getInstance().getCameraEntity()instanceof StandEntity stand){
                    stand.switchPilot();
                    Minecraft.getInstance().setCameraEntity(Minecraft.getInstance().player);
                }
            }
            // In both cases the sequence ends by sending ExecuteSkill(false), resetting SKILL to 0
            // locally and in a fresh SyncStandData, and then calling StandHandler.syncData for the
            // local player.
            PacketDistributor.sendToServer(new ExecuteSkill(false));
            Minecraft.getInstance().player.setData(Attachments.SKILL, 0);
            PacketDistributor.sendToServer(new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY),
                    player.getData(Attachments.STAMINA), 0, player.getData(Attachments.MAX_STAMINA)));
            StandHandler.syncData(Minecraft.getInstance().player);
        }
    }

}
