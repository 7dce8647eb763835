/*
 * Intercepts useItemOn on Create's HorizontalKineticBlock, a base method reached by every block
 * inheriting it. It gives the automatic pitch controller first chance at item use through
 * FireArcBlockInteractions.pitchUseItemOn.
 */
package com.beldario.radar.firearc.mixin;

import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlock;
import com.beldario.radar.firearc.block.FireArcBlockInteractions;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;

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

@Mixin(value = HorizontalKineticBlock.class, remap = false)
public class HorizontalKineticBlockFireArcMixin {

    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void createRadarFirearc$useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                                 InteractionHand hand, BlockHitResult hitResult,
                                                 CallbackInfoReturnable<ItemInteractionResult> cir) {
        // This injection applies to all inheriting blocks, so anything that is not an
        // AutoPitchControllerBlock returns here and is unaffected.
        if (!((Object)this instanceof AutoPitchControllerBlock)) return;
        ItemInteractionResult r = FireArcBlockInteractions.pitchUseItemOn(stack, state, level, pos, player, hand, hitResult);
        // Only a result other than PASS_TO_DEFAULT_BLOCK_INTERACTION cancels the original method,
        // whose result is replaced by r. A pass falls through to it.
        if (r != ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
            cir.setReturnValue(r);
        }
    }
}
