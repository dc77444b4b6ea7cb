// Stand-in for Minecraft's LevelEntityGetter: only what this mod calls.
package net.minecraft.world.level.entity;

import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.world.phys.AABB;

public interface LevelEntityGetter<T> {
    T get(int id);

    T get(UUID uuid);

    Iterable<T> getAll();

    void get(AABB box, Consumer<T> consumer);
}
