/*
 * Decides whether a weapon network may fire, based on the mounted cannon's current pitch and yaw
 * against configured dead zones. withinAllowedFireArc resolves the mount and cannon contraption
 * and allows firing when any of them is missing. It then checks pitch and, only if pitch passes,
 * yaw. Each controller's zones come from a matching filter item in slot 0 of its filter handler,
 * otherwise from the zones stored on the controller. Yaw is measured in the sub-level frame via
 * ShipRelativeYaw when the mount sits in one, and in world space otherwise.
 */
package com.beldario.radar.firearc.logic;

import com.beldario.radar.block.behavior.networks.WeaponFiringControl;
import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlockEntity;
import com.beldario.radar.block.controller.yaw.AutoYawControllerBlockEntity;
import com.beldario.radar.compat.cbc.CBCMuzzleUtil;
import com.beldario.radar.firearc.FireArcFilterAccess;
import com.beldario.radar.firearc.FireArcItems;
import com.beldario.radar.firearc.FireArcPitchControllerZones;
import com.beldario.radar.firearc.FireArcYawControllerZones;
import com.beldario.radar.firearc.codec.FireArcFilterCodec;
import com.beldario.radar.firearc.types.FireArcYawZone;
import com.mojang.logging.LogUtils;

import dev.ryanhcode.sable.companion.SubLevelAccess;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

import rbasamoyai.createbigcannons.cannon_control.cannon_mount.CannonMountBlockEntity;
import rbasamoyai.createbigcannons.cannon_control.contraption.AbstractMountedCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

public final class FireArcWeaponGates {

    private static final Logger LOGGER = LogUtils.getLogger();

    private FireArcWeaponGates() {
    }

    /** Returns false when the mounted cannon's current pitch or yaw lies inside a configured dead zone. */
    public static boolean withinAllowedFireArc(WeaponFiringControl wfc) {
        CannonMountBlockEntity mount = wfc.cannonMount;
        Level level = wfc.level;
        // A missing mount or level imposes no restriction.
        if (mount == null || level == null) {
            return true;
        }
        PitchOrientedContraptionEntity ce = mount.getContraption();
        // Anything other than a mounted cannon contraption is never gated.
        if (ce == null || !((Object) ce.getContraption() instanceof AbstractMountedCannonContraption cannon)) {
            return true;
        }

        // Pitch is checked first, so a pitch dead zone blocks firing without any yaw work.
        if (!pitchOk(wfc.pitchController, mount, cannon, ce)) {
            return false;
        }
        return yawOk(wfc.yawController, mount, ce, cannon, level);
    }

    private static boolean pitchOk(AutoPitchControllerBlockEntity pitch, CannonMountBlockEntity mount,
            AbstractMountedCannonContraption cannonContraption, PitchOrientedContraptionEntity ce) {
        if (pitch == null) {
            return true;
        }
        List<FireArcYawZone> zones = effectivePitchZones(pitch);
        if (zones.isEmpty()) {
            return true;
        }
        // The controller block entity must implement FireArcFilterAccess (and the zone store
        // interface), or these casts throw.
        FireArcFilterAccess acc = (FireArcFilterAccess) pitch;
        ItemStack filterStack = acc.fireArcFilterHandler().getStackInSlot(0);
        // This repeats the test in effectivePitchZones so that filter-sourced zones can be
        // sign-flipped below.
        boolean zonesFromPitchFilter = !filterStack.isEmpty()
                && filterStack.is(FireArcItems.PITCH_FIRE_ARC_FILTER.get());

        // Mount-relative pitch, sign-corrected by the cannon's initial horizontal orientation.
        double currentPitch = ce.pitch;
        // The sign is set by the initial direction. EAST (x=1) gives invert -1, NORTH (z=-1) gives
        // -1, and both leave the pitch as is. WEST and SOUTH give +1 and negate it. UP and DOWN
        // give 0, which zeroes the pitch.
        int invert = -cannonContraption.initialOrientation().getStepX() + cannonContraption.initialOrientation().getStepZ();
        currentPitch *= -invert;
        for (FireArcYawZone z : zones) {
            // Zones stored on the controller are already in mount space and are used unchanged.
            FireArcYawZone zMount = zonesFromPitchFilter ? pitchFilterGaugeToMountSpace(z) : z;
            if (zMount.containsRelativeYaw(currentPitch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Zones read from a pitch filter item are stored with the opposite sign to mount-relative pitch;
     * this maps an interval {@code [lo, hi]} to {@code [-hi, -lo]}.
     */
    private static FireArcYawZone pitchFilterGaugeToMountSpace(FireArcYawZone z) {
        return new FireArcYawZone(-z.hi(), -z.lo());
    }

    private static List<FireArcYawZone> effectivePitchZones(AutoPitchControllerBlockEntity pitch) {
        FireArcPitchControllerZones store = (FireArcPitchControllerZones) pitch;
        FireArcFilterAccess acc = (FireArcFilterAccess) pitch;
        ItemStack f = acc.fireArcFilterHandler().getStackInSlot(0);
        // Only a pitch filter counts here. Any other item in the slot falls back to the stored
        // zones, and a filter replaces them entirely.
        if (!f.isEmpty() && f.is(FireArcItems.PITCH_FIRE_ARC_FILTER.get())) {
            return FireArcFilterCodec.readPitchZones(f);
        }
        // The stored zones are copied into a new list.
        return new ArrayList<>(store.fireArcGetPitchFireDeadZones());
    }

    /**
     * Yaw of the bore relative to the cannon's initial orientation, taken in the horizontal plane of the
     * {@link SubLevelAccess} containing the mount when there is one, otherwise in world space.
     */
    private static boolean yawOk(AutoYawControllerBlockEntity yaw, CannonMountBlockEntity mount,
            PitchOrientedContraptionEntity ce, AbstractMountedCannonContraption cannon, Level level) {
        if (yaw == null) {
            return true;
        }
        List<FireArcYawZone> zones = effectiveYawZones(yaw);
        if (zones.isEmpty()) {
            return true;
        }
        // The block centre of the mount serves as pivot for the ship-relative measurement.
        Vec3 pivot = mount.getBlockPos().getCenter();
        SubLevelAccess ship = ShipRelativeYaw.shipForMount(level, mount);
        double rel;
        if (ship != null) {
            Vec3 refDir = ShipRelativeYaw.referenceBoreDirFlat(cannon, pivot);
            // A zero reference means a null or vertical initial orientation. The world fallback
            // also returns 0 for that.
            if (refDir.lengthSqr() < 1e-10) {
                rel = relativeYawWorldHorizontalDeg(cannon, ce);
            } else {
                // Any Throwable from the sub-level path is logged and replaced by the world-space
                // yaw, so a gate check never throws from here.
                try {
                    rel = ShipRelativeYaw.relativeYawDegShipHorizontal(ship, pivot, refDir, ce);
                } catch (Throwable t) {
                    LOGGER.warn("Fire arc ship-relative yaw failed, using world fallback (mount={}): {}",
                            mount.getBlockPos(), t.toString());
                    rel = relativeYawWorldHorizontalDeg(cannon, ce);
                }
            }
        } else {
            rel = relativeYawWorldHorizontalDeg(cannon, ce);
        }
        // NaN or infinite yaw is treated as 0, the reference heading, so a zone covering 0 still
        // blocks.
        if (!Double.isFinite(rel)) {
            rel = 0.0;
        }
        for (FireArcYawZone z : zones) {
            if (z.containsRelativeYaw(rel)) {
                return false;
            }
        }
        return true;
    }

    /** World-space horizontal yaw of the bore relative to the cannon's initial orientation. */
    private static double relativeYawWorldHorizontalDeg(AbstractMountedCannonContraption cannon, PitchOrientedContraptionEntity ce) {
        Direction initial = cannon.initialOrientation();
        // Without a horizontal initial direction there is no reference, so the yaw reads as 0.
        if (initial == null || !initial.getAxis().isHorizontal()) {
            return 0.0;
        }
        Vec3 a = new Vec3(initial.getStepX(), 0, initial.getStepZ());
        if (a.lengthSqr() < 1e-10) {
            return 0.0;
        }
        a = a.normalize();
        // Only the horizontal part of the bore is kept. A bore pointing straight up or down
        // flattens to zero length and returns 0.
        Vec3 boreWorld = CBCMuzzleUtil.getForwardWorld(ce);
        Vec3 b = new Vec3(boreWorld.x, 0, boreWorld.z);
        if (b.lengthSqr() < 1e-10) {
            return 0.0;
        }
        b = b.normalize();
        // This is the signed angle from a to b. For example, a=east (1,0,0) and b=south (0,0,1)
        // give sin=1 and cos=0, so atan2 returns 90. The result lies in -180..180.
        double sin = a.x * b.z - a.z * b.x;
        double cos = a.x * b.x + a.z * b.z;
        return Math.toDegrees(Math.atan2(sin, cos));
    }

    private static List<FireArcYawZone> effectiveYawZones(AutoYawControllerBlockEntity yaw) {
        FireArcYawControllerZones store = (FireArcYawControllerZones) yaw;
        FireArcFilterAccess acc = (FireArcFilterAccess) yaw;
        ItemStack f = acc.fireArcFilterHandler().getStackInSlot(0);
        // Only a yaw filter replaces the stored yaw zones; any other stack falls back to the
        // controller's own zones.
        if (!f.isEmpty() && f.is(FireArcItems.YAW_FIRE_ARC_FILTER.get())) {
            return FireArcFilterCodec.readYawZones(f);
        }
        return new ArrayList<>(store.fireArcGetYawDeadZones());
    }
}
