// Stand-in for Minecraft 1.21.1's Containers: dropping a stack into the level as an item entity.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Containers {
    private Containers() {}

    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        level.addFreshEntity(new ItemEntity(level, new Vec3(x, y, z), stack));
    }
}
