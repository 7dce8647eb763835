/*
 * Checks the arithmetic of FireArcYawZone, how FireArcFilterCodec stores pitch and yaw zones in an
 * item's custom data, and which zones the two controllers keep. Only the controller test builds a
 * TestWorld, because a placed block must yield its block entity.
 */
package com.beldario.radar.firearc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldario.radar.firearc.codec.FireArcFilterCodec;
import com.beldario.radar.firearc.types.FireArcYawZone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.Test;

/** The zone rules that the command, the editors, the payloads and the firing gate rest on. */
class ZoneRulesTest {
    /**
     * Start 170 lies past end -170, so the zone runs through ±180 and covers 20 degrees, as the
     * first test confirms.
     */
    private static final FireArcYawZone WRAP = new FireArcYawZone(170, -170);

    @Test
    void zonesWrapThroughPlusMinus180AndTinyOnesAreNegligible() {
        assertTrue(WRAP.containsRelativeYaw(180) && WRAP.containsRelativeYaw(-175));
        assertFalse(WRAP.containsRelativeYaw(0));
        assertEquals(20, WRAP.forbiddenWidth(), 1e-9);
        // A zone only 0.2 degrees wide counts as negligible.
        assertTrue(new FireArcYawZone(10, 10.2).isNegligible());
        // Bounds beyond ±180 still compare equal to the full circle from -180 to 180.
        assertEquals(new FireArcYawZone(-180, 180), new FireArcYawZone(-400, 400));
    }

    @Test
    void legacyPitchKeysOnAFilterReadAsOneSliceUntilTheNextWrite() {
        ItemStack filter = new ItemStack(FireArcItems.PITCH_FIRE_ARC_FILTER.get());
        CompoundTag inner = new CompoundTag();
        // Legacy data keeps the downward limit as a positive magnitude, and the read turns 15 down
        // and 40 up into the single zone -15 to 40.
        inner.putDouble("PitchDownDeg", 15);
        inner.putDouble("PitchUpDeg", 40);
        CompoundTag root = new CompoundTag();
        root.put(FireArcFilterCodec.ROOT, inner);
        root.putString("Other", "kept");
        filter.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
        assertEquals(List.of(new FireArcYawZone(-15, 40)), FireArcFilterCodec.readPitchZones(filter));

        FireArcFilterCodec.writePitchZones(filter, List.of(new FireArcYawZone(5, 25)));
        assertEquals(List.of(new FireArcYawZone(5, 25)), FireArcFilterCodec.readPitchZones(filter));
        // After the write the legacy down value no longer reads back, so readPitchDown gives 0,
        // while the unrelated Other key outside ROOT survives.
        assertEquals(0, FireArcFilterCodec.readPitchDown(filter));
        assertEquals("kept", filter.get(DataComponents.CUSTOM_DATA).copyTag().getString("Other"));
    }

    @Test
    void filterWritesSkipNegligibleAndInvertedPitchButKeepWrappingYaw() {
        // 23 zero-width zones, the inverted (20, 10) and (1, 2) make 25 entries; the expected
        // empty list shows that (1, 2), the 25th, is dropped as well.
        List<FireArcYawZone> zones = new ArrayList<>(Collections.nCopies(23, new FireArcYawZone(0, 0)));
        zones.add(new FireArcYawZone(20, 10));
        zones.add(new FireArcYawZone(1, 2));
        ItemStack pitch = new ItemStack(FireArcItems.PITCH_FIRE_ARC_FILTER.get());
        FireArcFilterCodec.writePitchZones(pitch, zones);
        assertEquals(List.of(), FireArcFilterCodec.readPitchZones(pitch));

        ItemStack yaw = new ItemStack(FireArcItems.YAW_FIRE_ARC_FILTER.get());
        // A yaw zone may run through ±180, so WRAP is kept while the zero-width (5, 5) is skipped.
        FireArcFilterCodec.writeYawZones(yaw, List.of(WRAP, new FireArcYawZone(5, 5)));
        assertEquals(List.of(WRAP), FireArcFilterCodec.readYawZones(yaw));
    }

    @Test
    void controllerSettersKeep24OrderedPitchZonesAndWrappingYawZones() {
        TestWorld world = new TestWorld();
        FireArcPitchControllerZones pitch = world.pitchController(new BlockPos(0, 64, 0), Direction.NORTH);
        List<FireArcYawZone> zones = new ArrayList<>(List.of(new FireArcYawZone(20, 10)));
        for (int i = 0; i < 30; i++) {
            zones.add(new FireArcYawZone(i, i + 0.5));
        }
        pitch.fireArcSetPitchFireDeadZones(zones);
        // The inverted (20, 10) is dropped and only the next 24 of the thirty half-degree zones
        // stay, in order: (0, 0.5) through (23, 23.5).
        assertEquals(zones.subList(1, 25), pitch.fireArcGetPitchFireDeadZones());

        FireArcYawControllerZones yaw = world.yawController(new BlockPos(2, 64, 0), Direction.NORTH);
        yaw.fireArcSetYawDeadZones(List.of(WRAP, new FireArcYawZone(3, 3)));
        // WRAP is kept and the zero-width (3, 3) is dropped.
        assertEquals(List.of(WRAP), yaw.fireArcGetYawDeadZones());
    }
}
