// Stand-in for the create_radar mod's Create Big Cannons helper: the bore's direction in the world.
package com.beldario.radar.compat.cbc;

import com.beldario.radar.compat.Mods;

import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

public final class CBCMuzzleUtil {
    private CBCMuzzleUtil() {}

    /** Yaw 0 points south and grows toward west, pitch grows downward; turned into the world by the sub-level holding the cannon. */
    public static Vec3 getForwardWorld(PitchOrientedContraptionEntity entity) {
        double p = Math.toRadians(entity.pitch);
        double y = Math.toRadians(entity.yaw);
        Vector3d dir = new Vector3d(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
        Vec3 at = entity.position();
        SubLevelAccess ship = Mods.SABLE.isLoaded()
                ? SableCompanion.INSTANCE.getContaining(entity.level(), BlockPos.containing(at.x, at.y, at.z)) : null;
        if (ship != null) {
            ship.logicalPose().transformNormal(dir);
        }
        return new Vec3(dir.x, dir.y, dir.z);
    }
}
