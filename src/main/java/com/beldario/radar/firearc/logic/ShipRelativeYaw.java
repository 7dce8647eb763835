package com.beldario.radar.firearc.logic;

import com.beldario.radar.compat.Mods;
import com.beldario.radar.compat.cbc.CBCMuzzleUtil;

import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

import rbasamoyai.createbigcannons.cannon_control.cannon_mount.CannonMountBlockEntity;
import rbasamoyai.createbigcannons.cannon_control.contraption.AbstractMountedCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

/**
 * Horizontal bore yaw measured in the Sable sub-level frame.
 */
public final class ShipRelativeYaw {

    private ShipRelativeYaw() {
    }

    /**
     * Null when Sable is not loaded or the level is null; otherwise the sub-level containing the
     * mount's block, if any.
     */
    @Nullable
    public static SubLevelAccess shipForMount(Level level, CannonMountBlockEntity mount) {
        if (!Mods.SABLE.isLoaded() || level == null) {
            return null;
        }
        return SableCompanion.INSTANCE.getContaining(level, mount.getBlockPos());
    }

    /**
     * @param pivotWorld rotation pivot
     * @param refBoreDir direction along the reference bore, already in the sub-level's frame
     */
    public static double relativeYawDegShipHorizontal(
            SubLevelAccess ship,
            Vec3 pivotWorld,
            Vec3 refBoreDir,
            PitchOrientedContraptionEntity ce
    ) {
        // Returns signed degrees with the same cross/dot convention as the world-space measure, or
        // 0 when either direction flattens to nearly zero.
        Vec3 curBore = CBCMuzzleUtil.getForwardWorld(ce);
        if (curBore.lengthSqr() < 1e-10) {
            return 0.0;
        }
        Vector3d a = new Vector3d(refBoreDir.x, 0, refBoreDir.z);
        Vector3d b = projectShipHorizontal(ship, curBore);
        if (a.lengthSquared() < 1e-10 || b.lengthSquared() < 1e-10) {
            return 0.0;
        }
        a.normalize();
        b.normalize();
        double sin = a.x * b.z - a.z * b.x;
        double cos = a.x * b.x + a.z * b.z;
        return Math.toDegrees(Math.atan2(sin, cos));
    }

    private static Vector3d projectShipHorizontal(SubLevelAccess ship, Vec3 worldDir) {
        Vector3d v = new Vector3d(worldDir.x, worldDir.y, worldDir.z);
        // The direction is mapped into the sub-level's frame before y is dropped, so yaw is
        // measured in the sub-level's horizontal plane and a tilted sub-level does not skew it.
        ship.logicalPose().transformNormalInverse(v);
        v.y = 0;
        return v;
    }

    /**
     * Horizontal unit vector from the pivot along the cannon's initial orientation, a block direction
     * and so in the frame of the blocks holding the mount: a sub-level's own frame on a sub-level.
     */
    public static Vec3 referenceBoreDirFlat(AbstractMountedCannonContraption cannon, Vec3 pivotWorld) {
        Direction initial = cannon.initialOrientation();
        if (initial == null || !initial.getAxis().isHorizontal()) {
            // Callers detect this zero vector by its length and fall back to the world-space
            // measure.
            return Vec3.ZERO;
        }
        Vec3 dir = new Vec3(initial.getStepX(), 0, initial.getStepZ()).normalize();
        // The result is the unit step of the orientation; EAST gives (1, 0, 0).
        return pivotWorld.vectorTo(pivotWorld.add(dir.scale(100))).normalize();
    }
}
