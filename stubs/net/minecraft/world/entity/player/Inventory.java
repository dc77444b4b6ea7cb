// Stand-in for Minecraft's Inventory: only what this mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    /**
     * These are plain lists, so null goes in unchecked, unlike Minecraft's NonNullList.
     */
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    private List<ItemStack> compartment(int[] slot) {
        for (List<ItemStack> list : List.of(items, armor, offhand)) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }

    public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }

    /**
     * Throws for a selected value outside 0 to 35, where Minecraft returns EMPTY for any
     * non-hotbar slot.
     */
    public ItemStack getSelected() { return items.get(selected); }

    public ItemStack getItem(int index) {
        int[] slot = {index};
        List<ItemStack> list = compartment(slot);
        return list == null ? ItemStack.EMPTY : list.get(slot[0]);
    }

    public void setItem(int index, ItemStack stack) {
        int[] slot = {index};
        List<ItemStack> list = compartment(slot);
        if (list != null) list.set(slot[0], stack);
    }

    public ItemStack removeItem(int index, int count) {
        int[] slot = {index};
        List<ItemStack> list = compartment(slot);
        if (list == null || list.get(slot[0]).isEmpty()) return ItemStack.EMPTY;
        ItemStack taken = list.get(slot[0]).split(count);
        if (list.get(slot[0]).isEmpty()) list.set(slot[0], ItemStack.EMPTY);
        return taken;
    }

    public void removeItem(ItemStack stack) {
        for (List<ItemStack> list : List.of(items, armor, offhand)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == stack) {
                    list.set(i, ItemStack.EMPTY);
                    return;
                }
            }
        }
    }

    /**
     * Tops up and fills main slots only, in index order; Minecraft also tries the selected slot
     * and offhand first.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack slot = items.get(i);
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < slot.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }
}
