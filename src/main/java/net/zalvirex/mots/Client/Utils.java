/*
 * Renders two thin beams from an entity's eyes along its view direction. renderRipperSpaceEyes
 * works out a short horizontal offset perpendicular to the view and translates the pose stack to
 * each eye in turn. At each eye it calls renderBeam, which emits four faces of a long thin box as
 * triangle pairs into the given vertex consumer. The translations cancel out, so the stack ends
 * where it began.
 */
package net.zalvirex.mots.Client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.util.FastColor;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;

public class Utils {

    /**
     * Emits a beam 15 units long from the current pose origin along direction. Each face is two
     * triangles (v1, v4, v3 and v1, v2, v4) sharing the v1-v4 diagonal. The thickness offsets run
     * along fixed x and y axes rather than perpendicular to direction.
     */
    private static void renderBeam(Entity entity, PoseStack poseStack, float partialTick, VertexConsumer vertexConsumer, Vector3f direction) {
        int color = FastColor.ARGB32.color(255, 0, 0);
        float thickness = 0.05f;

        PoseStack.Pose pose = poseStack.last();

        // Front face
        Vector3f v1 = new Vector3f(direction).mul(15.0f).add(new Vector3f(0, 0, 0));
        Vector3f v2 = new Vector3f(direction).mul(15.0f).add(new Vector3f(0, -thickness, 0));
        Vector3f v3 = new Vector3f(0, 0, 0);
        Vector3f v4 = new Vector3f(0, 0 - thickness, 0);

        vertexConsumer.addVertex(pose, v1).setColor(color);
        vertexConsumer.addVertex(pose, v4).setColor(color);
        vertexConsumer.addVertex(pose, v3).setColor(color);
        vertexConsumer.addVertex(pose, v1).setColor(color);
        vertexConsumer.addVertex(pose, v2).setColor(color);
        vertexConsumer.addVertex(pose, v4).setColor(color);

        // Right face
        v1 = new Vector3f(direction).mul(15.0f).add(new Vector3f(thickness, 0, 0));
        v2 = new Vector3f(direction).mul(15.0f).add(new Vector3f(-thickness, 0, 0));
        v3 = new Vector3f(0, 0, 0);
        v4 = new Vector3f(-thickness, 0, 0);

        vertexConsumer.addVertex(pose, v1).setColor(color);
        vertexConsumer.addVertex(pose, v4).setColor(color);
        vertexConsumer.addVertex(pose, v3).setColor(color);
        vertexConsumer.addVertex(pose, v1).setColor(color);
        vertexConsumer.addVertex(pose, v2).setColor(color);
        vertexConsumer.addVertex(pose, v4).setColor(color);

        // Bottom face
        v1 = new Vector3f(direction).mul(15.0f).add(new Vector3f(thickness, -thickness, 0));
        v2 = new Vector3f(direction).mul(15.0f).add(new Vector3f(-thickness, -thickness, 0));
        v3 = new Vector3f(0, -thickness, 0);
        v4 = new Vector3f(-thickness, -thickness, 0);

        vertexConsumer.addVertex(pose, v1).setColor(color);
        vertexConsumer.addVertex(pose, v4).setColor(color);
        vertexConsumer.addVertex(pose, v3).setColor(color);
        vertexConsumer.addVertex(pose, v1).setColor(color);
        vertexConsumer.addVertex(pose, v2).setColor(color);
        vertexConsumer.addVertex(pose, v4).setColor(color);

        // Left face
        v1 = new Vector3f(direction).mul(15.0f).add(new Vector3f(-thickness, 0, 0));
        v2 = new Vector3f(direction).mul(15.0f).add(new Vector3f(-thickness, -thickness, 0));
        v3 = new Vector3f(-thickness, 0, 0);
        v4 = new Vector3f(-thickness, -thickness, 0);

        vertexConsumer.addVertex(pose, v1).setColor(color);
        vertexConsumer.addVertex(pose, v4).setColor(color);
        vertexConsumer.addVertex(pose, v3).setColor(color);
        vertexConsumer.addVertex(pose, v1).setColor(color);
        vertexConsumer.addVertex(pose, v2).setColor(color);
        vertexConsumer.addVertex(pose, v4).setColor(color);
    }

    public static void renderRipperSpaceEyes(Entity entity, PoseStack poseStack, float partialTick, VertexConsumer vertexConsumer) {

        // direction eyes are looking at
        Vector3f lookingDir = entity.getViewVector(1.0f).toVector3f();

        lookingDir.y = Math.min(lookingDir.y, 0.9f); // laser won't point straight up

        // Keeps x nonzero so the z/x slope below stays finite. The same epsilon applied to z
        // keeps 1/slope finite.
        if (lookingDir.x == 0) lookingDir.x = 0.00000001f; // Avoid div by 0
        if (lookingDir.z == 0) lookingDir.z = 0.00000001f; // Avoid div by 0

        // Horizontal slope of the view, z over x of the normalised direction; if it still comes
        // out NaN, a fallback slope of 2 is used.
        float lookingDirSlope = new Vector3f(lookingDir).normalize().z / new Vector3f(lookingDir).normalize().x;
        if(Float.isNaN(lookingDirSlope)) lookingDirSlope = 2;
        float orthogonalSlope = 1f / lookingDirSlope;

        // Reflect horizontally and change length -> we get the right orthogonal vector
        orthogonalSlope *= -1f;
        float orthogonalLength = 0.1f;
        // Picks x so that the offset (x, slope * x) has length 0.1, e.g. looking along (1, 0, 1):
        // slope -1 gives x = sqrt(0.01 / 2) ≈ 0.0707 and z ≈ -0.0707.
        float orthogonalX = (float) Math.sqrt((Math.pow(orthogonalLength, 2)) / (1 + Math.pow(orthogonalSlope, 2)));
        float orthogonalZ = orthogonalSlope * orthogonalX;

        // Left eye
        poseStack.translate(orthogonalX, entity.getEyeY() - entity.getY(), orthogonalZ);

        renderBeam(entity, poseStack, partialTick, vertexConsumer, lookingDir);
        // First undoes the left-eye side offset, then the next translate moves the same distance
        // to the other side, putting the eyes 0.2 apart.
        poseStack.translate(-orthogonalX, 0, -orthogonalZ);

        // right eye
        poseStack.translate(-orthogonalX, 0, -orthogonalZ);
        renderBeam(entity, poseStack, partialTick, vertexConsumer, lookingDir);

        // Reverses the remaining side offset and the eye height, so the net translation over the
        // whole method is zero.
        poseStack.translate(orthogonalX, -(entity.getEyeY() - entity.getY()), orthogonalZ);
    }

}
