/*
 * Hooks the first-person arm and item render at its start and, depending on the player's data
 * attachments, draws extra geometry before the vanilla drawing. While the space-ripper flag is set
 * it draws eye beams through the LASER_BEAM render type, and while a morph mob is attached it
 * draws that mob in view. The injection is cancellable but ci.cancel is never called, so the
 * vanilla arm and item still render afterwards. Each branch builds a fresh PoseStack, which drops
 * the transforms passed in, then shifts it downward before drawing.
 */
package net.zalvirex.mots.Mixins;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.zalvirex.mots.Client.Utils;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.Vampirism.VampirismAttachments;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixin {


    /**
     * With remap set to false, the target is matched by its literal method name.
     */
    @Inject(method= "renderArmWithItem", at = @At("HEAD"), cancellable = true, remap = false)
    private void renderArmWithItem(
            AbstractClientPlayer player,
            float partialTicks,
            float pitch,
            InteractionHand hand,
            float swingProgress,
            ItemStack stack,
            float equippedProgress,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int combinedLight,
            CallbackInfo ci) {
        if (player.getData(VampirismAttachments.IS_DOING_SPACE_RIPPER))
        {
            poseStack = new PoseStack();
            poseStack.translate(0, -1.7, 0);
            // The beams are drawn for the client's own player, not the player parameter, and go
            // into the shared translucent LASER_BEAM buffer.
            Utils.renderRipperSpaceEyes(Minecraft.getInstance().player, poseStack,0,buffer.getBuffer(LASER_BEAM));
        }
        // This check is independent of the first, so both draws can happen in the same frame.
        if(player.getData(Attachments.MORPH).isPresent()){
            poseStack = new PoseStack();
            Mob entityToRender = player.getData(Attachments.MORPH).get();
            poseStack.translate(0,-1.6,0);
            // Copying the head yaw onto the body yaw makes the morph face where the player is
            // looking.
            entityToRender.setYBodyRot(player.getYHeadRot());
            // make the morph visible only for this first-person draw
            entityToRender.setInvisible(false);
            Minecraft.getInstance().
                    getEntityRenderDispatcher().
                    render(entityToRender,0,0,0,1f,1f,poseStack,buffer,combinedLight);
            // The mob is always left invisible after the draw, whatever its visibility was before.
            entityToRender.setInvisible(true);
        }
    }

    /**
     * Untextured position-and-colour triangles with a 256-byte buffer and translucent blending.
     * Culling is off, so triangles show from both sides. Only colour is written, not depth, so
     * beams never hide what lies behind them.
     */
    private static final RenderType LASER_BEAM = RenderType.create(
            "laser_beam",
            DefaultVertexFormat.POSITION_COLOR,
            VertexFormat.Mode.TRIANGLES,
            256,
            false,
            true,
            RenderType.CompositeState.builder()
                    .setShaderState(RenderStateShard.POSITION_COLOR_SHADER)
                    .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
                    .setDepthTestState(RenderStateShard.LEQUAL_DEPTH_TEST)
                    .setCullState(RenderStateShard.NO_CULL)
                    .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                    .createCompositeState(true)

    );

}
