// Stand-in for Minecraft's TooltipFlag: only what this mod calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    Default NORMAL = new Default(false, false, false, false, false);
    Default ADVANCED = new Default(true, false, false, false, false);

    boolean isAdvanced();

    boolean isCreative();

    boolean hasShiftDown();

    boolean hasControlDown();

    boolean hasAltDown();

    record Default(boolean advanced, boolean creative, boolean shiftDown, boolean controlDown, boolean altDown) implements TooltipFlag {
        @Override
        public boolean isAdvanced() { return advanced; }

        @Override
        public boolean isCreative() { return creative; }

        @Override
        public boolean hasShiftDown() { return shiftDown; }

        @Override
        public boolean hasControlDown() { return controlDown; }

        @Override
        public boolean hasAltDown() { return altDown; }
    }
}
