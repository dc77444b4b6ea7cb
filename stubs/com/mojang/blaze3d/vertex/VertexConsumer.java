// Stand-in for Minecraft's VertexConsumer: only what this mod calls.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer NONE = new VertexConsumer() {};

    default VertexConsumer addVertex(PoseStack.Pose pose, Vector3f pos) {
        return this;
    }

    default VertexConsumer setColor(int color) {
        return this;
    }
}
