// Stand-in for Minecraft's ModelPart: only what this mod calls. Keeps its pose values.
package net.minecraft.client.model.geom;

public class ModelPart {
    private final String name;
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public boolean visible = true;

    /**
     * Minecraft builds a ModelPart from cubes and children, not from a name.
     */
    public ModelPart(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
