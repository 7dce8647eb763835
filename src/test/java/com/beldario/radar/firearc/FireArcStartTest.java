/*
 * Checks that loading the mod registers what it should. The whole registration summary from
 * ModLoader.describe must equal a fixed text, which lists both filter items, the three payloads,
 * the item handler capability and renderers on both controllers, the command, and the creative tab
 * entries. The spawned controllers must also carry the interfaces added by mixins, with the pitch
 * zone interface only on the pitch controller.
 */
package com.beldario.radar.firearc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.neoforged.fml.loading.ModLoader;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 16: the mod loads as NeoForge loads it, and fills the radar creative tab only. */
class FireArcStartTest {
    @Test
    void modRegistersItemsPayloadsCapabilitiesCommandAndRenderers() {
        // The text is compared in full, so any added entry, removed entry or change of order fails
        // it. The empty combat tab shows that the filters are added only to the radar tab, one of
        // each.
        assertEquals("""
                items: [create_radar_firearc:pitch_fire_arc_filter, create_radar_firearc:yaw_fire_arc_filter]
                payloads: [create_radar_firearc:fire_arc_filter_hand, create_radar_firearc:controller_travel_limits, create_radar_firearc:yaw_dead_zones]
                item handler capability on: [create_radar:auto_pitch_controller, create_radar:auto_yaw_controller]
                commands: [radarfirearc]
                creative tab create_radar:radar: [1 create_radar_firearc:pitch_fire_arc_filter, 1 create_radar_firearc:yaw_fire_arc_filter]
                creative tab minecraft:combat: []
                block entity renderers: [create_radar:auto_pitch_controller, create_radar:auto_yaw_controller]""",
                ModLoader.describe());
    }

    @Test
    void controllersCarryTheMixedInInterfaces() {
        TestWorld world = new TestWorld();
        Object pitch = world.pitchController(new BlockPos(0, 64, 0), Direction.NORTH);
        Object yaw = world.yawController(new BlockPos(2, 64, 0), Direction.NORTH);
        assertInstanceOf(FireArcFilterAccess.class, pitch);
        assertInstanceOf(FireArcPitchControllerZones.class, pitch);
        assertInstanceOf(FireArcFilterAccess.class, yaw);
        // The yaw controller has the yaw zone interface but not the pitch one.
        assertTrue(yaw instanceof FireArcYawControllerZones && !(yaw instanceof FireArcPitchControllerZones));
    }
}
