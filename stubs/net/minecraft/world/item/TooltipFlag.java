// Stand-in for Minecraft's TooltipFlag: only what this mod calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    Default NORMAL = new Default(false, false, false, false, false);
    Default ADVANCED = new Default(true, false, false, false, false);

    boolean isCreative();

    boolean hasAltDown();

    record Default(boolean advanced, boolean creative, boolean shiftDown, boolean controlDown, boolean altDown) implements TooltipFlag {
        @Override
        public boolean isCreative() { return creative; }

        @Override
        public boolean hasAltDown() { return altDown; }
    }
}
