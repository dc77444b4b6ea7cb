// Stand-in for Minecraft's ItemInHandRenderer: only what this mod calls. Draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    /**
     * The body is empty here, whereas Minecraft renders the arm and the held item.
     */
    public void renderArmWithItem(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand,
                                  float swingProgress, ItemStack stack, float equippedProgress, PoseStack poseStack,
                                  MultiBufferSource buffer, int combinedLight) {
    }
}
