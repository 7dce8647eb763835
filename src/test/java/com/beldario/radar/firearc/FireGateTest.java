/*
 * Tests whether WeaponFiringControl holds fire while the cannon aims into a dead zone. The
 * constructor puts a pitch-oriented cannon on a mount and wires the control's fields directly:
 * mount, level, both controllers and a target 100 blocks east. firesAt sets the cannon's pitch and
 * yaw, runs one tick and reads isFiring. Zones come from the controller's own list, or from a
 * filter in its slot, which then replaces that list. The tests also cover a pitch filter flipped
 * into mount space, a yaw zone that wraps, a tilted sub-level, and controllers that are empty or
 * missing.
 */
package com.beldario.radar.firearc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldario.radar.block.behavior.networks.WeaponFiringControl;
import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlockEntity;
import com.beldario.radar.block.controller.yaw.AutoYawControllerBlockEntity;
import com.beldario.radar.firearc.codec.FireArcFilterCodec;
import com.beldario.radar.firearc.types.FireArcYawZone;

import dev.ryanhcode.sable.companion.Pose3d;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.junit.jupiter.api.Test;

import rbasamoyai.createbigcannons.cannon_control.cannon_mount.CannonMountBlockEntity;
import rbasamoyai.createbigcannons.cannon_control.contraption.AbstractMountedCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

/** Job 13: the weapon firing control's tick holds fire while the cannon aims into a dead zone. */
class FireGateTest {
    private static final BlockPos MOUNT = new BlockPos(0, 64, 0);

    private final TestWorld world = new TestWorld();
    /**
     * The contraption faces EAST, the direction of the target.
     */
    private final PitchOrientedContraptionEntity cannon = new PitchOrientedContraptionEntity(world.level,
            new AbstractMountedCannonContraption(Direction.EAST) {});
    private final WeaponFiringControl control = new WeaponFiringControl();
    /**
     * The pitch and yaw controllers sit apart from the mount, and the control reaches them only
     * through the fields set below.
     */
    private final AutoPitchControllerBlockEntity pitch = world.pitchController(new BlockPos(2, 64, 0), Direction.NORTH);
    private final AutoYawControllerBlockEntity yaw = world.yawController(new BlockPos(4, 64, 0), Direction.NORTH);

    FireGateTest() {
        CannonMountBlockEntity mount = new CannonMountBlockEntity(MOUNT);
        mount.setContraption(cannon);
        // Puts the cannon at the centre of the mount's block.
        cannon.moveTo(0.5, 64.5, 0.5, 0, 0);
        control.cannonMount = mount;
        control.level = world.level;
        control.pitchController = pitch;
        control.yawController = yaw;
        // The target lies straight east at the mount's height.
        control.target = new Vec3(100, 64, 0);
    }

    /** Aims the cannon (yaw relative to east, positive toward south) and ticks the control once. */
    private boolean firesAt(float pitchDeg, float relYawDeg) {
        cannon.pitch = pitchDeg;
        // A relative yaw of 0 sets the cannon's yaw to -90, pointing east. For example, 45 gives
        // -45.
        cannon.yaw = relYawDeg - 90;
        control.tick();
        return control.isFiring();
    }

    private static ItemStack filter(net.minecraft.world.item.Item item) {
        return new ItemStack(item);
    }

    @Test
    void pitchZoneOfTheControllerStopsFire() {
        ((FireArcPitchControllerZones) pitch).fireArcSetPitchFireDeadZones(List.of(new FireArcYawZone(-10, 30)));
        // 20 is inside -10 to 30, so fire is held, while -20 falls outside it.
        assertFalse(firesAt(20, 0));
        assertTrue(firesAt(-20, 0));
    }

    @Test
    void pitchFilterReplacesControllerZonesAndIsFlippedIntoMountSpace() {
        ((FireArcPitchControllerZones) pitch).fireArcSetPitchFireDeadZones(List.of(new FireArcYawZone(-25, -15)));
        ItemStack stack = filter(FireArcItems.PITCH_FIRE_ARC_FILTER.get());
        FireArcFilterCodec.writePitchZones(stack, List.of(new FireArcYawZone(-30, 10)));
        ((FireArcFilterAccess) pitch).fireArcFilterHandler().setStackInSlot(0, stack);
        // The filter's (-30, 10), negated, becomes (-10, 30) in mount space. So 20 is held and -20
        // fires, and the controller's (-25, -15) no longer counts.
        assertFalse(firesAt(20, 0));
        assertTrue(firesAt(-20, 0));
    }

    @Test
    void yawZonesOfControllerAndFilterStopFireIncludingAWrappingZone() {
        ((FireArcYawControllerZones) yaw).fireArcSetYawDeadZones(List.of(new FireArcYawZone(30, 60)));
        // 45 lies inside 30 to 60, while 0 is clear.
        assertFalse(firesAt(0, 45));
        assertTrue(firesAt(0, 0));

        ItemStack stack = filter(FireArcItems.YAW_FIRE_ARC_FILTER.get());
        FireArcFilterCodec.writeYawZones(stack, List.of(new FireArcYawZone(170, -170)));
        ((FireArcFilterAccess) yaw).fireArcFilterHandler().setStackInSlot(0, stack);
        // Once the wrapping filter is in the slot, 45 fires, because the filter's zones replace
        // the controller's 30 to 60.
        assertTrue(firesAt(0, 45));
        // 180 falls in the zone running from 170 through 180 to -170.
        assertFalse(firesAt(0, 180));
    }

    @Test
    void yawOnATiltedSubLevelIsMeasuredInItsOwnFrame() {
        // Tilted 70 degrees about its east axis, then turned a quarter: the zones turn with it, and 45 degrees
        // in the sub-level flattens to about 19 in the world.
        SableCompanion.INSTANCE.addSubLevel(world.level, new SubLevelAccess(
                new Pose3d(new Quaterniond().rotateY(Math.toRadians(90)).rotateX(Math.toRadians(70))), Set.of(MOUNT)));
        ((FireArcYawControllerZones) yaw).fireArcSetYawDeadZones(List.of(new FireArcYawZone(30, 60)));
        assertFalse(firesAt(0, 45));
        // 15 in the world lies outside the zone in the sub-level frame, so fire goes ahead.
        assertTrue(firesAt(0, 15));
    }

    @Test
    void noControllersOrEmptyZonesNeverStopFire() {
        // With no zones set on either controller, the cannon fires even at pitch 20 and yaw 45.
        assertTrue(firesAt(20, 45));
        // With the control's controller fields set to null, it still fires.
        control.pitchController = null;
        control.yawController = null;
        assertTrue(firesAt(20, 45));
    }
}
