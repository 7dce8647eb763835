/*
 * Puts fire-arc filter items into, and takes them out of, the single filter slot of the pitch and
 * yaw controllers, and drops them when the block goes away. Insertion comes either from the filter
 * item's own use-on-block path or from the block's use-item path, and both end in the same
 * use-item method. Removal comes from a sneaking right-click with an empty main hand, or from a
 * left-click aimed at the filter slot; both end in the shared remove helper. The filter is slot 0
 * of an ItemStackHandler that the block entity exposes through FireArcFilterAccess. The server
 * alone changes that slot, and after each change it calls notifyUpdate, sends a block update and
 * plays a pickup sound. On the client, the methods return only a result that predicts the outcome.
 */
package com.beldario.radar.firearc.block;

import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlock;
import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlockEntity;
import com.beldario.radar.block.controller.yaw.AutoYawControllerBlock;
import com.beldario.radar.block.controller.yaw.AutoYawControllerBlockEntity;
import com.beldario.radar.firearc.FireArcFilterAccess;
import com.beldario.radar.firearc.FireArcItems;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Fire arc filter insertion and removal logic for the pitch and yaw controllers.
 */
public final class FireArcBlockInteractions {

    /**
     * Holds only static methods and is never instantiated.
     */
    private FireArcBlockInteractions() {
    }

    /**
     * Converts an item-use result for callers that must return a plain InteractionResult.
     * PASS_TO_DEFAULT becomes PASS, so the click can go on to other handling. SKIP_DEFAULT and any
     * unmatched value become SUCCESS.
     */
    public static InteractionResult toInteractionResult(ItemInteractionResult r) {
        if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
            return InteractionResult.PASS;
        }
        if (r == ItemInteractionResult.CONSUME) {
            return InteractionResult.CONSUME;
        }
        if (r == ItemInteractionResult.SUCCESS) {
            return InteractionResult.SUCCESS;
        }
        if (r == ItemInteractionResult.FAIL) {
            return InteractionResult.FAIL;
        }
        if (r == ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION) {
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.SUCCESS;
    }

    /* --- filter item used on block --- */

    public static InteractionResult pitchFilterUseOnBlock(UseOnContext ctx) {
        // With no player, the click is passed on untouched, because the use-item path needs a
        // player to change the held stack.
        Player player = ctx.getPlayer();
        if (player == null) {
            return InteractionResult.PASS;
        }
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof AutoPitchControllerBlock)) {
            return InteractionResult.PASS;
        }

        // A hit result is rebuilt from the context, so that item-side clicks run through the same
        // pitchUseItemOn checks as block-side ones.
        BlockHitResult hit = new BlockHitResult(ctx.getClickLocation(), ctx.getClickedFace(), pos, ctx.isInside());
        ItemInteractionResult ir = pitchUseItemOn(ctx.getItemInHand(), state, level, pos, player, ctx.getHand(), hit);
        return toInteractionResult(ir);
    }

    /**
     * Same path as pitchFilterUseOnBlock, but it requires the yaw controller block and inserts
     * through yawUseItemOn.
     */
    public static InteractionResult yawFilterUseOnBlock(UseOnContext ctx) {
        Player player = ctx.getPlayer();
        if (player == null) {
            return InteractionResult.PASS;
        }
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof AutoYawControllerBlock)) {
            return InteractionResult.PASS;
        }

        BlockHitResult hit = new BlockHitResult(ctx.getClickLocation(), ctx.getClickedFace(), pos, ctx.isInside());
        ItemInteractionResult ir = yawUseItemOn(ctx.getItemInHand(), state, level, pos, player, ctx.getHand(), hit);
        return toInteractionResult(ir);
    }

    /* --- Attack (left-click) removal --- */

    public static boolean pitchAttack(BlockState state, Level level, BlockPos pos, Player player) {
        // Left-click removal, run on the server only. It returns true only when a filter was
        // actually taken out.
        if (level.isClientSide) {
            return false;
        }
        // Removal needs an empty main hand.
        if (!player.getMainHandItem().isEmpty()) {
            return false;
        }
        ItemStack off = player.getOffhandItem();
        // An offhand holding the pitch filter also blocks removal, matching the same rule in
        // pitchUseWithoutItem.
        if (!off.isEmpty() && off.is(FireArcItems.PITCH_FIRE_ARC_FILTER.get())) {
            return false;
        }

        // An attack carries no hit point, so the player's view is ray-cast again to find where on
        // the block they aimed.
        BlockHitResult aim = pickSameBlock(player, pos);
        if (aim == null) {
            return false;
        }
        if (!ControllerFilterSlotInteract.isClickOnFilterSlot(aim, pos,
                ControllerFilterSlotInteract.filterFacePitch(state))) {
            return false;
        }

        BlockEntity be = level.getBlockEntity(pos);
        // The block entity has to be the pitch controller and also implement FireArcFilterAccess
        // before its slot is touched.
        if (!(be instanceof AutoPitchControllerBlockEntity pitch) || !(pitch instanceof FireArcFilterAccess acc)) {
            return false;
        }
        return tryRemovePitchFilter(level, pos, state, player, pitch, acc);
    }

    /**
     * Mirrors pitchAttack for the yaw controller. It checks the yaw filter in the offhand and uses
     * the yaw facing for the slot face.
     */
    public static boolean yawAttack(BlockState state, Level level, BlockPos pos, Player player) {
        if (level.isClientSide) {
            return false;
        }
        if (!player.getMainHandItem().isEmpty()) {
            return false;
        }
        ItemStack off = player.getOffhandItem();
        if (!off.isEmpty() && off.is(FireArcItems.YAW_FIRE_ARC_FILTER.get())) {
            return false;
        }

        BlockHitResult aim = pickSameBlock(player, pos);
        if (aim == null) {
            return false;
        }
        if (!ControllerFilterSlotInteract.isClickOnFilterSlot(aim, pos,
                ControllerFilterSlotInteract.filterFaceYaw(state))) {
            return false;
        }

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof AutoYawControllerBlockEntity yaw) || !(yaw instanceof FireArcFilterAccess acc)) {
            return false;
        }
        return tryRemoveYawFilter(level, pos, state, player, yaw, acc);
    }

    /**
     * Casts a ray 6 blocks long at partial tick 1.0 with fluid hits turned off. It returns null on
     * a miss or when a different block is hit. The cast is valid because the type was checked to
     * be BLOCK.
     */
    private static BlockHitResult pickSameBlock(Player player, BlockPos pos) {
        HitResult hr = player.pick(6.0, 1.0f, false);
        if (hr.getType() != HitResult.Type.BLOCK) {
            return null;
        }
        BlockHitResult bhr = (BlockHitResult) hr;
        return bhr.getBlockPos().equals(pos) ? bhr : null;
    }

    /* --- Pitch controller --- */

    public static ItemInteractionResult pitchUseItemOn(ItemStack held, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {

        // Other items, other blocks and block entities without filter access all get
        // PASS_TO_DEFAULT, so the block's normal interaction still runs for them.
        if (held.isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        if (!(state.getBlock() instanceof AutoPitchControllerBlock)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof AutoPitchControllerBlockEntity pitch) || !(pitch instanceof FireArcFilterAccess acc)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        if (!held.is(FireArcItems.PITCH_FIRE_ARC_FILTER.get())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

        }

        // The client only reports success; the server decides whether the slot can take the
        // filter.
        if (level.isClientSide) {
            return ItemInteractionResult.SUCCESS;
        }

        // The slot holds at most one filter. If it is occupied, the result is FAIL and the held
        // stack is left as it was.
        ItemStackHandler inv = acc.fireArcFilterHandler();
        if (!inv.getStackInSlot(0).isEmpty()) {
            return ItemInteractionResult.FAIL;
        }

        // Exactly one item moves: a held stack of 5 leaves 1 in the slot and 4 in the hand. A
        // stack of 1 empties the hand, and the hand is then set to the shared EMPTY stack.
        ItemStack toInsert = held.copyWithCount(1);
        inv.setStackInSlot(0, toInsert);
        held.shrink(1);
        if (held.isEmpty()) {
            player.setItemInHand(hand, ItemStack.EMPTY);
        }
        pitch.notifyUpdate();
        // UPDATE_ALL updates neighbours and sends the change to clients, so the slot contents show at
        // once.
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
        // A null player makes the sound play for every nearby player, including the one who
        // clicked.
        level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.6f, 1.0f);
        return ItemInteractionResult.CONSUME;
    }

    /**
     * Sneaking right-click removal, limited to an empty main hand and a hit on this very block.
     */
    public static InteractionResult pitchUseWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {

        if (!player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty()) {
            return InteractionResult.PASS;
        }
        ItemStack off = player.getItemInHand(InteractionHand.OFF_HAND);
        // An offhand holding the pitch filter returns PASS, so the game goes on to the offhand
        // item, which can insert it.
        if (!off.isEmpty() && off.is(FireArcItems.PITCH_FIRE_ARC_FILTER.get())) {
            return InteractionResult.PASS;
        }

        if (!player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }
        if (!hit.getBlockPos().equals(pos)) {
            return InteractionResult.PASS;
        }

        if (!(state.getBlock() instanceof AutoPitchControllerBlock)) {
            return InteractionResult.PASS;
        }

        // The client predicts the result from its own copy of the slot. An empty slot gives PASS
        // so the click falls through. A full slot, a missing block entity or one without filter
        // access gives SUCCESS.
        if (level.isClientSide) {
            BlockEntity beCheck = level.getBlockEntity(pos);
            if (beCheck instanceof AutoPitchControllerBlockEntity pitchCheck
                    && pitchCheck instanceof FireArcFilterAccess acc) {
                if (acc.fireArcFilterHandler().getStackInSlot(0).isEmpty()) {
                    return InteractionResult.PASS;
                }
            }
            return InteractionResult.SUCCESS;
        }

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof AutoPitchControllerBlockEntity pitch) || !(pitch instanceof FireArcFilterAccess acc)) {
            return InteractionResult.PASS;
        }

        // CONSUME is returned only when something was removed; otherwise PASS leaves the click to
        // other handlers.
        boolean removed = tryRemovePitchFilter(level, pos, state, player, pitch, acc);
        return removed ? InteractionResult.CONSUME : InteractionResult.PASS;
    }

    private static boolean tryRemovePitchFilter(Level level, BlockPos pos, BlockState state, Player player,
            AutoPitchControllerBlockEntity pitch, FireArcFilterAccess acc) {

        // Asking for up to 64 with simulate off takes whatever the slot holds and clears it. If
        // the result is empty, the method returns false without an update or sound.
        ItemStack taken = acc.fireArcFilterHandler().extractItem(0, 64, false);
        if (taken.isEmpty()) {
            return false;
        }

        // If the inventory cannot hold the stack, it is dropped at the player's feet instead.
        if (!player.getInventory().add(taken)) {
            player.drop(taken, false);
        }
        pitch.notifyUpdate();
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
        level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.6f, 1.0f);
        return true;
    }

    /**
     * Run while the block is being removed. It drops a copy of each non-empty slot at the block
     * centre, which is the position plus 0.5 on each axis. Block entities without filter access
     * are skipped.
     */
    public static void pitchDropOnRemove(Level level, BlockPos pos, AutoPitchControllerBlockEntity pitch) {
        if (!(pitch instanceof FireArcFilterAccess acc)) {
            return;
        }
        // Loops over every slot the handler reports, not just slot 0.
        for (int i = 0; i < acc.fireArcFilterHandler().getSlots(); i++) {
            ItemStack stack = acc.fireArcFilterHandler().getStackInSlot(i);
            if (!stack.isEmpty()) {
                Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack.copy());
            }
        }
    }

    /* --- Yaw controller --- */

    public static ItemInteractionResult yawUseItemOn(ItemStack held, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {

        // Mirrors pitchUseItemOn for the yaw controller and yaw filter, with the same check order
        // and a single-item insert.
        if (held.isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        if (!(state.getBlock() instanceof AutoYawControllerBlock)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof AutoYawControllerBlockEntity yaw) || !(yaw instanceof FireArcFilterAccess acc)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        if (!held.is(FireArcItems.YAW_FIRE_ARC_FILTER.get())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

        }

        // The client only reports success; the server checks the slot.
        if (level.isClientSide) {
            return ItemInteractionResult.SUCCESS;
        }

        // An occupied slot gives FAIL and nothing is taken from the hand.
        ItemStackHandler inv = acc.fireArcFilterHandler();
        if (!inv.getStackInSlot(0).isEmpty()) {
            return ItemInteractionResult.FAIL;
        }

        // Moves one item from the hand into the slot, and clears the hand if that was its last
        // item.
        ItemStack toInsert = held.copyWithCount(1);
        inv.setStackInSlot(0, toInsert);
        held.shrink(1);
        if (held.isEmpty()) {
            player.setItemInHand(hand, ItemStack.EMPTY);
        }
        yaw.notifyUpdate();
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
        level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.6f, 1.0f);
        return ItemInteractionResult.CONSUME;
    }

    /**
     * Mirrors pitchUseWithoutItem for the yaw controller.
     */
    public static InteractionResult yawUseWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {

        if (!player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty()) {
            return InteractionResult.PASS;
        }
        ItemStack off = player.getItemInHand(InteractionHand.OFF_HAND);
        if (!off.isEmpty() && off.is(FireArcItems.YAW_FIRE_ARC_FILTER.get())) {
            return InteractionResult.PASS;
        }

        if (!player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }
        if (!hit.getBlockPos().equals(pos)) {
            return InteractionResult.PASS;
        }

        if (!(state.getBlock() instanceof AutoYawControllerBlock)) {
            return InteractionResult.PASS;
        }

        // Client-side prediction from the local slot copy. An empty slot gives PASS, anything else
        // gives SUCCESS.
        if (level.isClientSide) {
            BlockEntity beCheck = level.getBlockEntity(pos);
            if (beCheck instanceof AutoYawControllerBlockEntity yawCheck
                    && yawCheck instanceof FireArcFilterAccess acc) {
                if (acc.fireArcFilterHandler().getStackInSlot(0).isEmpty()) {
                    return InteractionResult.PASS;
                }
            }
            return InteractionResult.SUCCESS;
        }

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof AutoYawControllerBlockEntity yaw) || !(yaw instanceof FireArcFilterAccess acc)) {
            return InteractionResult.PASS;
        }

        // CONSUME only when a filter came out; otherwise PASS.
        boolean removed = tryRemoveYawFilter(level, pos, state, player, yaw, acc);
        return removed ? InteractionResult.CONSUME : InteractionResult.PASS;
    }

    /**
     * Same extract, give or drop, and sync sequence as tryRemovePitchFilter, applied to the yaw
     * block entity.
     */
    private static boolean tryRemoveYawFilter(Level level, BlockPos pos, BlockState state, Player player,
            AutoYawControllerBlockEntity yaw, FireArcFilterAccess acc) {

        ItemStack taken = acc.fireArcFilterHandler().extractItem(0, 64, false);
        if (taken.isEmpty()) {
            return false;
        }

        if (!player.getInventory().add(taken)) {
            player.drop(taken, false);
        }
        yaw.notifyUpdate();
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
        level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.6f, 1.0f);
        return true;
    }

    /**
     * Drops copies of all non-empty slots at the yaw controller's centre when the block is
     * removed.
     */
    public static void yawDropOnRemove(Level level, BlockPos pos, AutoYawControllerBlockEntity yaw) {
        if (!(yaw instanceof FireArcFilterAccess acc)) {
            return;
        }
        for (int i = 0; i < acc.fireArcFilterHandler().getSlots(); i++) {
            ItemStack stack = acc.fireArcFilterHandler().getStackInSlot(i);
            if (!stack.isEmpty()) {
                Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack.copy());
            }
        }
    }
}
