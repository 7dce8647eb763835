/*
 * Intercepts player clicks on pitch and yaw auto-controller blocks and hands them to
 * FireArcBlockInteractions before the blocks' own handling. When a handler reports it acted, the
 * event is cancelled so the default click behaviour doesn't run; a pass leaves the event
 * untouched. Left clicks are handled only on the server, while right clicks run on both sides.
 */
package com.beldario.radar.firearc;

import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlock;
import com.beldario.radar.block.controller.yaw.AutoYawControllerBlock;
import com.beldario.radar.firearc.block.FireArcBlockInteractions;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class FireArcForgeEvents {
    private FireArcForgeEvents() {}

    /**
     * HIGH priority runs this ahead of normal-priority listeners, so they see the cancellation.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Only the server copy of the event runs the attack handlers.
        if (event.getLevel().isClientSide()) {
            return;
        }
        // The block class, not the block entity, selects the handler.
        BlockState state = event.getLevel().getBlockState(event.getPos());
        if (state.getBlock() instanceof AutoPitchControllerBlock) {
            if (FireArcBlockInteractions.pitchAttack(
                    state, event.getLevel(), event.getPos(), event.getEntity())) {
                event.setCanceled(true);
            }
        } else if (state.getBlock() instanceof AutoYawControllerBlock) {
            if (FireArcBlockInteractions.yawAttack(
                    state, event.getLevel(), event.getPos(), event.getEntity())) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockState state = level.getBlockState(event.getPos());
        // Clicks on any other block are left to normal handling.
        if (!(state.getBlock() instanceof AutoPitchControllerBlock)
                && !(state.getBlock() instanceof AutoYawControllerBlock)) {
            return;
        }
        BlockHitResult hit = event.getHitVec();
        Player player = event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack held = event.getItemStack();
        // A held item goes only through the item path, and an empty hand only through the no-item
        // path.
        if (!held.isEmpty()) {
            ItemInteractionResult itemResult;
            if (state.getBlock() instanceof AutoPitchControllerBlock) {
                itemResult = FireArcBlockInteractions.pitchUseItemOn(
                        held, state, level, event.getPos(), player, hand, hit);
            } else {
                itemResult = FireArcBlockInteractions.yawUseItemOn(
                        held, state, level, event.getPos(), player, hand, hit);
            }
            // A pass leaves the event uncancelled so normal interaction proceeds; the empty-hand
            // path is not tried in that case.
            if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
                return;
            }
            event.setCanceled(true);
            // toInteractionResult converts the item-use result into the type a cancelled event
            // expects.
            event.setCancellationResult(FireArcBlockInteractions.toInteractionResult(itemResult));
            return;
        }
        InteractionResult handEmptyResult;
        if (state.getBlock() instanceof AutoPitchControllerBlock) {
            handEmptyResult = FireArcBlockInteractions.pitchUseWithoutItem(state, level, event.getPos(), player, hit);
        } else {
            handEmptyResult = FireArcBlockInteractions.yawUseWithoutItem(state, level, event.getPos(), player, hit);
        }
        // PASS leaves the event uncancelled.
        if (handEmptyResult == InteractionResult.PASS) {
            return;
        }
        event.setCanceled(true);
        event.setCancellationResult(handEmptyResult);
    }
}
