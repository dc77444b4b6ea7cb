/*
 * Draws the mod's HUD layer on the client. It shows a rage bar near the bottom-left corner and,
 * for a Made in Heaven stand with acceleration above zero, a second bar just above it. It also
 * shows a vertically centred skill list with icons, costs and cooldowns on the left, and a
 * stamina, blood or spin line under that list. The one event handler registers a single layer.
 * That layer's lambda runs on each GUI draw and reads everything fresh from the local player's
 * data attachments and current stand, so between frames it keeps only the spin icon it writes onto
 * spin skill objects.
 */
package net.zalvirex.mots.Client;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Optional;

import net.zalvirex.mots.ModEntities.custom.MadeInHeaven;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.Skills.Vampirism.VampirismAttachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Subscribed on the mod event bus and only on the physical client, so layer registration never
 * runs on a dedicated server.
 */
@EventBusSubscriber(modid = "manifestation_of_the_souls", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class StandHudOverlay {

    private static final ResourceLocation ABILITY_ICON_NORMAL = ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/ability_normal.png");
    private static final ResourceLocation ABILITY_ICON_SPECIAL = ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/ability_special.png");
    private static final ResourceLocation ABILITY_ICON_SPIN = ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/spin.png");
    private static final ResourceLocation ABILITY_ICON_CD = ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/cooldown.png");


    /**
     * Runs once during GUI layer registration; the lambda passed below is what executes each
     * frame.
     */
    @SubscribeEvent
    public static void overlayRenderer(RegisterGuiLayersEvent event) {

        // Registering above the hotbar layer makes this layer draw after it, so the bars and list
        // sit on top of vanilla hotbar elements.
        event.registerAbove(VanillaGuiLayers.HOTBAR, ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_layer"), (guiGraphics, partialTicks) -> {

            Minecraft minecraft = Minecraft.getInstance();
            LocalPlayer player = minecraft.player;

            // Any exception in the body, including the one thrown when there is no local player
            // yet, is swallowed, and the rest of that frame's HUD is simply not drawn.
            try {
                // The HUD appears only for players with a stand, a positive spin amount, or
                // vampirism; for anyone else the layer draws nothing.
                if ((player.hasData(Attachments.HAS_STAND) && player.getData(Attachments.HAS_STAND)) || (player.hasData(Attachments.SPIN_AMOUNT.get()) && player.getData(Attachments.SPIN_AMOUNT.get()) > 0 ) || player.getData(VampirismAttachments.IS_VAMPIRE)) {
                    //Rage meter
                    Double standRage = player.getData(Attachments.RAGE_LEVEL);

                    int screenWidth = guiGraphics.guiWidth();
                    int screenHeight = guiGraphics.guiHeight();

                    // The rage bar background is a 135x10 translucent strip 5 pixels from the left
                    // and 16 pixels above the bottom edge.
                    int maxSize = 135;
                    int x = 5; // uniformly spaced from left edge
                    int y = screenHeight - 16;
                    int width = maxSize;
                    int height = 10;
                    int shadowColor = 0x78000000; // transparent shadow

                    guiGraphics.fill(x, y, x + width, y + height, shadowColor);

                    // render bar over shadow
                    int fillX = x + 1;
                    // The coloured fill is inset by one pixel on each side, so at most 133x8 of it
                    // shows inside the background.
                    int fillY = y + 1;
                    int fillColor = 0xFFFF0000; // red color

                    // Bar length shifted with rage
                    int fillWidth = maxSize - 2;

                    StandHandler.getStand(Minecraft.getInstance().player);

                    double maxRage = 100.0;

                    if (standRage > 0) {
                        // Fill width scales linearly with rage out of 100, e.g. rage 50 gives
                        // (int)(133 * 0.5) = 66 pixels; zero or negative rage draws no fill.
                        fillWidth = (int) (fillWidth * (standRage / maxRage));
                    }
                    else {
                        fillWidth = 0;
                    }

                    if(standRage >= 100) {
                        // At full rage the bar turns yellow and the label below becomes a prompt
                        // naming whatever key is currently bound to awaken.
                        fillColor = 0xFFFFFF00;
                    }

                    int fillHeight = 8;

                    guiGraphics.fill(fillX, fillY, fillX + fillWidth, fillY + fillHeight, fillColor);

                    String barText = "Stand rage";

                    if(standRage >= 100) {
                        barText = "Press " + Component.keybind("key.manifestation_of_the_souls.awaken").getString() + " to use stand rage";
                    }

                    Font font = Minecraft.getInstance().font;

                    int textWidth = font.width(barText);
                    // Centres the label on the bar: the bar's midpoint is x + 67, and half the
                    // text width is subtracted from it.
                    int textX = x + width / 2 - textWidth / 2;
                    int textY = fillY + (height - font.lineHeight) / 2;

                    // Draw a simple outline: black shadow in 3 directions, then white center text.
                    guiGraphics.drawString(font, barText, textX + 1, textY, 0xFF000000, false); // right shadow
                    guiGraphics.drawString(font, barText, textX, textY + 1, 0xFF000000, false); // bottom shadow
                    guiGraphics.drawString(font, barText, textX + 1, textY + 1, 0xFF000000, false); // bottom-right shadow

                    guiGraphics.drawString(font, barText, textX, textY, 0xFFFFFFFF, false); // white text

                    String barName = "";
                    double max = 0;
                    double currentValue = 0;
                    int fillColor2 = 0xFFFF0000;
                    int maxxedOutCol = 0xFFFFFF00;

                    // Only a Made in Heaven stand feeds the second bar; with no stand or another
                    // stand type, barName stays empty and that bar is skipped.
                    Optional<StandEntity> stand = StandHandler.getStand(player);

                    //Values for Made in Heaven's accel
                    if(stand.isPresent()) {
                        if(stand.get() instanceof MadeInHeaven mih) {
                            currentValue = mih.getAccel();
                            // Acceleration is clamped to 150, so the fill below never exceeds the
                            // 133-pixel track.
                            max = 150.0;
                            currentValue = Math.min(max, currentValue);
                            fillColor2 = 0xFFFFFFFF;
                            maxxedOutCol = 0x89;

                            // The bar is named, and therefore shown, only while acceleration is
                            // above zero.
                            if(mih.getAccel() > 0) {
                                barName = "Time acceleration";
                            }
                        }
                    }

                    if(!barName.isEmpty()) {
                        int maxSize2 = 135;
                        int x2 = x; // uniformly spaced from left edge
                        // Placed 27 pixels above the bottom, 11 pixels higher than the rage bar,
                        // so the two 10-pixel bars stack with a 1-pixel gap.
                        int y2 = screenHeight - 27;
                        int width2 = maxSize2;
                        int height2 = 10;
                        int shadowColor2 = 0x78000000; // transparent shadow

                        guiGraphics.fill(x2, y2, x2 + width2, y2 + height2, shadowColor2);

                        // render bar over shadow
                        int fillX2 = x2 + 1;
                        int fillY2 = y2 + 1;

                        // Bar length shifted with the current value
                        int fillWidth2 = maxSize2 - 2;

                        if (currentValue > 0) {
                            // Same linear scaling as the rage bar but out of 150, e.g.
                            // acceleration 75 gives (int)(133 * 0.5) = 66 pixels.
                            fillWidth2 = (int) (fillWidth2 * (currentValue / max));
                        }
                        else {
                            fillWidth2 = 0;
                        }

                        if(currentValue >= max) {
                            fillColor2 = -maxxedOutCol;
                        }

                        int fillHeight2 = 8;

                        guiGraphics.fill(fillX2, fillY2, fillX2 + fillWidth2, fillY2 + fillHeight2, fillColor2);

                        String barText2 = barName;

                        // Once the clamp above makes currentValue equal max, the label
                        // switches to the max text.
                        if(currentValue >= max) {
                            barText2 = "POWER MAX";
                        }

                        Font font2 = Minecraft.getInstance().font;

                        int textWidth2 = font2.width(barText2);
                        int textX2 = x2 + width2 / 2 - textWidth2 / 2;
                        // Unlike the rage label, vertical centring here starts from the bar's
                        // outer top y2 rather than its inset fill top.
                        int textY2 = y2 + (height2 - font2.lineHeight) / 2;

                        // Draw a simple outline: black shadow in 3 directions, then white center text.
                        guiGraphics.drawString(font2, barText2, textX2 + 1, textY2, 0xFF000000, false); // right shadow
                        guiGraphics.drawString(font2, barText2, textX2, textY2 + 1, 0xFF000000, false); // bottom shadow
                        guiGraphics.drawString(font2, barText2, textX2 + 1, textY2 + 1, 0xFF000000, false); // bottom-right shadow

                        guiGraphics.drawString(font2, barText2, textX2, textY2, 0xFFFFFFFF, false); // white text
                    }


// --- Skill List on Left ---
                    Font fontRenderer = minecraft.font;
                    // Copies the skill attachment into a new list so that appending spin skills
                    // below does not add them to the stored list.
                    ArrayList<Skill> skills = new ArrayList<>(player.getData(Attachments.SKILLS));
                    if(player.hasData(Attachments.SPIN_SKILLS))
                        player.getData(Attachments.SPIN_SKILLS).forEach((spinSkill ) -> { spinSkill.icon = Optional.of(ABILITY_ICON_SPIN); skills.add(spinSkill);});
                    // The selected index is compared against positions in the combined list,
                    // regular skills first and then spin skills.
                    int selectedSkillIndex = player.getData(Attachments.SKILL);

                    float scale = 0.75f;
                    int iconSize = 32;
                    int scaledIconSize = (int)(iconSize * scale);
                    int spacing = 25; // tighter spacing

                    int x3 = 5; // near left edge

                    // Centres the list vertically: with 4 skills at 25-pixel spacing on a
                    // 240-pixel-high screen, the top is 120 - 50 = 70.
                    int y3 = (screenHeight / 2) - (skills.size() * spacing / 2);

                    int rectY = y3; // reuse for spacing end calculation

                    for (int i = 0; i < skills.size(); i++) {
                        Skill skill = skills.get(i);

                        String skillText = skill.name;
                        String costText = "Cost: " + skill.cost;
                        String cooldownText = "";

                        // Special skills show the ability cooldown and others the attack cooldown,
                        // divided by 20, the game's ticks per second.
                        if (player.getData(Attachments.COOLDOWN_TIME_ABILITY) > 0 && skill.isSpecial)
                            cooldownText = "CD: " + (player.getData(Attachments.COOLDOWN_TIME_ABILITY) / 20) + "s";
                        else if (player.getData(Attachments.COOLDOWN_TIME_ATTACK) > 0 && !skill.isSpecial)
                            cooldownText = "CD: " + (player.getData(Attachments.COOLDOWN_TIME_ATTACK) / 20) + "s";

                        // A per-skill entry matched by skill name in the cooldown list overrides
                        // the general cooldown text set just above.
                        Optional<Pair<String, Integer>> value = player.getData(Attachments.COOLDOWNS).stream().filter(s -> s.getFirst().equals(skill.name)).findAny();
                        if(value.isPresent())
                            cooldownText = "CD: " + (value.get().getSecond() / 20) + "s";

                        ResourceLocation image = skill.icon.orElse(skill.isSpecial ? ABILITY_ICON_SPECIAL : ABILITY_ICON_NORMAL);
                        // The second image starts as the same icon and is replaced by the cooldown
                        // texture only while a cooldown is shown, so that texture is drawn over
                        // the skill's own icon.
                        ResourceLocation image2 = skill.icon.orElse(skill.isSpecial ? ABILITY_ICON_SPECIAL : ABILITY_ICON_NORMAL);
                        if(!cooldownText.isEmpty())
                            image2 = ABILITY_ICON_CD;

                        int iconX = x3;
                        int iconY = rectY + i * spacing + 5;

                        // Draw icon scaled with pivot translation
                        guiGraphics.pose().pushPose();
                        // Translating before scaling keeps the icon's top-left at iconX, iconY
                        // while the 32-pixel texture is drawn at 0.75 scale, i.e. 24 pixels;
                        // popping afterwards keeps the scale off the text.
                        guiGraphics.pose().translate(iconX, iconY, 0);
                        guiGraphics.pose().scale(scale, scale, 1.0f);
                        guiGraphics.blit(image, 0, 0, 0, 0, iconSize, iconSize, iconSize, iconSize);
                        guiGraphics.blit(image2, 0, 0, 0, 0, iconSize, iconSize, iconSize, iconSize);
                        guiGraphics.pose().popPose();

                        // Draw texts next to icon
                        int textColor = (i == selectedSkillIndex) ? 0xFFFF00 : 0xFFFFFF;
                        if (i == selectedSkillIndex) skillText += " <";
                        // Checked after the selection colour, so a selected spin skill still gets
                        // the green-yellow colour, though it keeps the " <" marker.
                        if(skill.icon.isPresent() && skill.icon.get().equals(ABILITY_ICON_SPIN))
                            textColor = 0xAAFF00;

                        // Text starts 5 pixels right of the scaled icon, i.e. 5 + 24 + 5 = 34; the
                        // cooldown goes 50 pixels further right on the cost line.
                        int skillTextX = iconX + scaledIconSize + 5;
                        guiGraphics.drawString(fontRenderer, skillText, skillTextX, iconY + 2, textColor, false);
                        guiGraphics.drawString(fontRenderer, costText, skillTextX, iconY + 12, 0xAAAAAA, false);
                        if (!cooldownText.isEmpty())
                            guiGraphics.drawString(fontRenderer, cooldownText, skillTextX + 50, iconY + 12, 0xFF0000, false);
                    }

// Stamina display under skills
                    int stamina = player.getData(Attachments.STAMINA);
                    int maxStamina = player.getData(Attachments.MAX_STAMINA);
                    String staminaText = "Stamina: " + stamina + "/" + maxStamina;

                    //Secondary rage thing, power amount (if you have a stand there would be other metter for it but idk what metter to use)
                    if(player.getData(Attachments.STAND_MODE)) {
                        staminaText = "Stamina: " + stamina + "/" + maxStamina;
                    } else if (player.getData(VampirismAttachments.IS_VAMPIRE)) {
                        String sta = Double.toString(player.getData(Attachments.SPIN_AMOUNT));
                        String formatted = "";
                        // Keeps at most the first five characters of the number's text, e.g.
                        // 12.345678 becomes "12.34" and 7.0 stays "7.0" because the loop stops at
                        // the string's end.
                        for(int i = 0; i < 5; i++) {
                            if(i == sta.length()) break;
                            formatted += sta.charAt(i);
                        }
                        staminaText = "Blood: " + formatted + "/50";
                    } else {
                        staminaText = "Stamina: " + Double.toString(player.getData(Attachments.SPIN_AMOUNT)) + "/50";
                    }

                    // Lands where the next icon row would begin, so the stamina line sits directly
                    // below the last skill.
                    int lastSkillY = rectY + skills.size() * spacing + 5; // below skills

// Shift down
                    float textScale = 1.0f;
                    // With the scale at 1.0 this transform changes nothing; the coordinates are
                    // divided by the same factor so the line would keep its screen position if the
                    // scale were changed.
                    guiGraphics.pose().pushPose();
                    guiGraphics.pose().scale(textScale, textScale, 1.0f);
                    guiGraphics.drawString(fontRenderer, staminaText, (int)(x3 / textScale), (int)((lastSkillY) / textScale), 0x00FF00, false);
                    guiGraphics.pose().popPose();

                }
            }catch (Exception exception) {}
        });
    }
}
