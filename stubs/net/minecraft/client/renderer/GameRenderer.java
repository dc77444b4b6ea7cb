// Stand-in for Minecraft's GameRenderer: only what this mod calls. Keeps the post effect that is loaded.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
    public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private ResourceLocation postEffect;

    public void loadEffect(ResourceLocation effect) {
        this.postEffect = effect;
    }

    public void shutdownEffect() {
        this.postEffect = null;
    }

    public ResourceLocation currentEffect() {
        return postEffect;
    }
}
