// Stand-in for Minecraft's DisplayInfo: only what this mod calls.
package net.minecraft.advancements;

import java.util.Optional;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record DisplayInfo(ItemStack icon, Component title, Component description, Optional<ResourceLocation> background,
                          AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
    public ItemStack getIcon() { return icon; }

    public Component getTitle() { return title; }

    public Component getDescription() { return description; }

    public Optional<ResourceLocation> getBackground() { return background; }

    public AdvancementType getType() { return type; }

    public boolean shouldShowToast() { return showToast; }

    public boolean shouldAnnounceChat() { return announceChat; }

    public boolean isHidden() { return hidden; }
}
