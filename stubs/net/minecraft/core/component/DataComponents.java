// Stand-in for Minecraft 1.21.1's item data components: the custom data component.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data");

    private DataComponents() {}
}
