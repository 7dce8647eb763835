// Stand-in for Minecraft 1.21.1's ItemEntity: a stack lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, Vec3 pos, ItemStack stack) {
        super(level);
        this.stack = stack;
        moveTo(pos.x, pos.y, pos.z, 0, 0);
    }

    public ItemStack getItem() {
        return stack;
    }
}
