// Stand-in for Sable's SubLevelAccess: a sub-level with its own pose and the blocks it holds.
package dev.ryanhcode.sable.companion;

import java.util.Set;

import net.minecraft.core.BlockPos;

public record SubLevelAccess(Pose3d logicalPose, Set<BlockPos> blocks) {
}
