// Stand-in for the create_radar mod's auto pitch controller block entity, with its own symmetric
// down/up no-fire limits.
package com.beldario.radar.block.controller.pitch;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class AutoPitchControllerBlockEntity extends SmartBlockEntity {
    private double pitchFireDeadDownDeg;
    private double pitchFireDeadUpDeg;

    public AutoPitchControllerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public void setPitchFireDeadFromLegacyMagnitudes(double down, double up) {
        pitchFireDeadDownDeg = down;
        pitchFireDeadUpDeg = up;
        notifyUpdate();
    }

    public double getPitchFireDeadDownDeg() {
        return pitchFireDeadDownDeg;
    }

    public double getPitchFireDeadUpDeg() {
        return pitchFireDeadUpDeg;
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
    }
}
