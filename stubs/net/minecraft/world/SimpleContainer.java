// Stand-in for Minecraft's SimpleContainer: only what this mod calls.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer {
    private final int size;
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.size = size;
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    public int getContainerSize() { return size; }

    public ItemStack getItem(int slot) { return slot >= 0 && slot < size ? items.get(slot) : ItemStack.EMPTY; }

    /**
     * Minecraft also caps the stack's count and calls setChanged here; this stub only stores it.
     */
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack split = stack.split(count);
        if (stack.isEmpty()) items.set(slot, ItemStack.EMPTY);
        return split;
    }

    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }

    public NonNullList<ItemStack> getItems() { return items; }
}
