// Stand-in for Minecraft 1.21.1's UseOnContext: an item used by a player on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public record UseOnContext(Player getPlayer, InteractionHand getHand, BlockHitResult hit) {
    public Level getLevel() {
        return getPlayer.level();
    }

    public BlockPos getClickedPos() {
        return hit.getBlockPos();
    }

    public Direction getClickedFace() {
        return hit.getDirection();
    }

    public Vec3 getClickLocation() {
        return hit.getLocation();
    }

    public boolean isInside() {
        return hit.isInside();
    }

    public ItemStack getItemInHand() {
        // Read at each call; Minecraft captures the held stack when the context is built.
        return getPlayer.getItemInHand(getHand);
    }
}
