// Stand-in for Minecraft 1.21.1's Player: hands, inventory, sneaking, dropping, and eye height.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    private boolean shiftKeyDown;

    public Player(Level level) {
        super(level);
    }

    @Override
    public float getEyeHeight() {
        // Fixed at the standing height; Minecraft lowers it while crouching.
        return 1.62f;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.items.get(inventory.selected) : inventory.offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items.set(inventory.selected, stack);
        } else {
            inventory.offhand = stack;
        }
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // Minecraft returns null for an empty stack and gives the stack itself to the entity; here
        // a copy spawns and the argument is emptied.
        ItemEntity entity = new ItemEntity(level, getEyePosition(), stack.copy());
        level.addFreshEntity(entity);
        stack.setCount(0);
        return entity;
    }
}
