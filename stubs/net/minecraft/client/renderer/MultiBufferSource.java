// Stand-in for Minecraft's MultiBufferSource: only what this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    MultiBufferSource NONE = renderType -> VertexConsumer.NONE;

    VertexConsumer getBuffer(RenderType renderType);
}
