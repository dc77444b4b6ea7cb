// Stand-in for Minecraft's RenderType: only what this mod calls. Render types draw nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    /**
     * Minecraft builds this type with the NEW_ENTITY format and also sets shader, transparency,
     * lightmap and overlay state; here it gets POSITION_COLOR and only a texture, so its shard
     * list is empty.
     */
    public static final BiFunction<ResourceLocation, Boolean, RenderType> ENTITY_TRANSLUCENT = (texture, outline) ->
            create("entity_translucent", DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 1536, true, true,
                    CompositeState.builder().setTextureState(texture).createCompositeState(outline));

    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final CompositeState state;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, CompositeState state) {
        super(name);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.state = state;
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        // affectsCrumbling and sortOnUpload are dropped here, while Minecraft keeps both on the
        // type.
        return new RenderType(name, format, mode, bufferSize, state);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return ENTITY_TRANSLUCENT.apply(texture, true);
    }

    public VertexFormat format() {
        return format;
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    public int bufferSize() {
        return bufferSize;
    }

    public CompositeState state() {
        return state;
    }

    public static final class CompositeState {
        final ResourceLocation texture;
        final List<RenderStateShard> shards;
        final boolean outline;

        CompositeState(ResourceLocation texture, List<RenderStateShard> shards, boolean outline) {
            this.texture = texture;
            this.shards = shards;
            this.outline = outline;
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
        }

        public ResourceLocation texture() {
            return texture;
        }

        public List<RenderStateShard> shards() {
            return shards;
        }
    }

    public static class CompositeStateBuilder {
        private ResourceLocation texture;
        private final List<RenderStateShard> shards = new ArrayList<>();

        public CompositeStateBuilder setTextureState(ResourceLocation texture) {
            this.texture = texture;
            return this;
        }

        public CompositeStateBuilder setShaderState(RenderStateShard shard) {
            // Every setter appends to one shared list, so repeating a setter adds a second entry,
            // where Minecraft keeps one slot per kind of state.
            shards.add(shard);
            return this;
        }

        public CompositeStateBuilder setTransparencyState(RenderStateShard shard) {
            shards.add(shard);
            return this;
        }

        public CompositeStateBuilder setDepthTestState(RenderStateShard shard) {
            shards.add(shard);
            return this;
        }

        public CompositeStateBuilder setCullState(RenderStateShard shard) {
            shards.add(shard);
            return this;
        }

        public CompositeStateBuilder setWriteMaskState(RenderStateShard shard) {
            shards.add(shard);
            return this;
        }

        public CompositeState createCompositeState(boolean outline) {
            return new CompositeState(texture, List.copyOf(shards), outline);
        }
    }
}
