// Stand-in for Minecraft 1.21.1's CreativeModeTab: the stacks a tab displays.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public class CreativeModeTab {
    private final List<ItemStack> displayItems = new ArrayList<>();

    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }
}
