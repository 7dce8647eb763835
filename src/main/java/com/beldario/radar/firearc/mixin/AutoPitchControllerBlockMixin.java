/*
 * Hooks the start of the automatic pitch controller block's onRemove. On the server, when the
 * block is replaced by a different block, the controller's block entity is handed to
 * FireArcBlockInteractions.pitchDropOnRemove.
 */
package com.beldario.radar.firearc.mixin;

import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlock;
import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlockEntity;
import com.beldario.radar.firearc.block.FireArcBlockInteractions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AutoPitchControllerBlock.class, remap = false)
public class AutoPitchControllerBlockMixin {

    @Inject(method = "onRemove", at = @At("HEAD"), remap = false)
    private void createRadarFirearc$onRemoveHead(BlockState state, Level level, BlockPos pos, BlockState newState,
                                                   boolean isMoving, CallbackInfo ci) {
        // Clients return at once, so removal handling happens on the server only.
        if (level.isClientSide()) {
            return;
        }
        // The same block on both sides means only the state changed, such as a property update, so
        // nothing is dropped.
        if (state.getBlock() == newState.getBlock()) {
            return;
        }
        // Runs before the original method body, while the block entity can still be fetched at
        // pos. The pattern match skips a missing entity or one of another type.
        if (level.getBlockEntity(pos) instanceof AutoPitchControllerBlockEntity pitch) {
            FireArcBlockInteractions.pitchDropOnRemove(level, pos, pitch);
        }
    }

}
