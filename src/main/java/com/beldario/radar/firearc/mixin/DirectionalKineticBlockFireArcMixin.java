/*
 * Intercepts useItemOn on Create's DirectionalKineticBlock, a base method shared by every block
 * inheriting it. It lets the automatic yaw controller handle items first through
 * FireArcBlockInteractions.yawUseItemOn.
 */
package com.beldario.radar.firearc.mixin;

import com.beldario.radar.block.controller.yaw.AutoYawControllerBlock;
import com.beldario.radar.firearc.block.FireArcBlockInteractions;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = DirectionalKineticBlock.class, remap = false)
public class DirectionalKineticBlockFireArcMixin {

    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void createRadarFirearc$useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                                 InteractionHand hand, BlockHitResult hitResult,
                                                 CallbackInfoReturnable<ItemInteractionResult> cir) {
        // The injection lands in every inheriting block, so only AutoYawControllerBlock instances
        // go on. All others return immediately and behave as before.
        if (!((Object)this instanceof AutoYawControllerBlock)) return;
        ItemInteractionResult r = FireArcBlockInteractions.yawUseItemOn(stack, state, level, pos, player, hand, hitResult);
        // PASS_TO_DEFAULT_BLOCK_INTERACTION lets the original method run unchanged. Any other
        // result cancels it and becomes the interaction's return value.
        if (r != ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
            cir.setReturnValue(r);
        }
    }
}
