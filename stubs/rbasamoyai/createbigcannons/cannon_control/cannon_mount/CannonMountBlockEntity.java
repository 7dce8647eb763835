// Stand-in for Create Big Cannons' cannon mount block entity: the contraption it carries.
package rbasamoyai.createbigcannons.cannon_control.cannon_mount;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;

import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

public class CannonMountBlockEntity extends BlockEntity {
    private PitchOrientedContraptionEntity contraption;

    public CannonMountBlockEntity(BlockPos pos) {
        // Type is null and state stone; the real mount receives both.
        super(null, pos, Blocks.STONE.defaultBlockState());
    }

    public PitchOrientedContraptionEntity getContraption() {
        return contraption;
    }

    public void setContraption(PitchOrientedContraptionEntity contraption) {
        this.contraption = contraption;
    }
}
