// Stand-in for how Minecraft 1.21.1's game modes, with NeoForge's hooks, run a player's clicks: on a block
// and in the air, for the side the player is on.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class ServerPlayerGameMode {
    private ServerPlayerGameMode() {}

    /** A right-click on a block: the event, then the block with the item, then without, then the item, until one consumes it. */
    public static InteractionResult useItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit));
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        Level level = player.level();
        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        ItemStack stack = player.getItemInHand(hand);
        boolean bypass = player.isShiftKeyDown() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        if (!bypass) {
            ItemInteractionResult r = state.getBlock().useItemOn(stack, state, level, pos, player, hand, hit);
            if (r.result().consumesAction()) {
                return r.result();
            }
            if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult withoutItem = state.getBlock().useWithoutItem(state, level, pos, player, hit);
                if (withoutItem.consumesAction()) {
                    return withoutItem;
                }
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(player, hand, hit));
    }

    /** A left-click on a block, on the server: true when the block is hit, false when a listener cancelled it. */
    public static boolean leftClickBlock(Player player, BlockPos pos) {
        return !NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos)).isCanceled();
    }

    /** A right-click in the air with the item in hand. */
    public static InteractionResult useItem(Player player, InteractionHand hand) {
        return player.getItemInHand(hand).getItem().use(player.level(), player, hand).getResult();
    }
}
