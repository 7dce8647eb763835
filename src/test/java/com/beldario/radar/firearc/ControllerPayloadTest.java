/*
 * Tests that the two controller payloads, sent from the client, set dead zones on the controller
 * at a given position. When slot 0 holds the matching filter, the zones go into that filter and
 * the controller's own list stays empty. When the slot is empty, the controller's own list takes
 * them. Each test builds controllers in a TestWorld and places the player with world.place. It
 * then sends the payload and ticks the client before asserting, because the payload is handled
 * during that tick. The last test checks that a player too far away, or an unloaded chunk, leaves
 * both lists empty.
 */
package com.beldario.radar.firearc;

import static com.beldario.radar.firearc.codec.FireArcFilterCodec.readPitchZones;
import static com.beldario.radar.firearc.codec.FireArcFilterCodec.readYawZones;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.beldario.radar.firearc.network.ControllerTravelLimitsPacket;
import com.beldario.radar.firearc.network.YawDeadZonesPacket;
import com.beldario.radar.firearc.types.FireArcYawZone;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Jobs 10 and 11: the client sets a controller's pitch or yaw zones over the network. */
class ControllerPayloadTest {
    /**
     * Two block positions 2 apart on x, one for each kind of controller.
     */
    static final BlockPos PITCH = new BlockPos(0, 64, 0), YAW = new BlockPos(2, 64, 0);
    /**
     * Two zones, so the asserts also check that order and count survive the trip.
     */
    static final List<FireArcYawZone> ZONES = List.of(new FireArcYawZone(-30, 10), new FireArcYawZone(40, 60));
    final TestWorld world = new TestWorld();

    @Test
    void pitchPayloadWritesThePitchFilterInTheControllerSlot() {
        FireArcFilterAccess pitch = world.pitchController(PITCH, Direction.NORTH);
        pitch.fireArcFilterHandler().setStackInSlot(0, new ItemStack(FireArcItems.PITCH_FIRE_ARC_FILTER.get()));
        // The player stands 60 blocks south of the controller, and the write still goes through,
        // so this distance counts as in reach.
        world.place(0, 64, 60, 0, 0);
        ControllerTravelLimitsPacket.send(PITCH, ZONES);
        // The tick handles the sent payload, so the asserts must come after it.
        Minecraft.getInstance().tick();
        assertEquals(ZONES, readPitchZones(pitch.fireArcFilterHandler().getStackInSlot(0)));
        // The filter took the write, so the controller's own pitch list is still empty.
        assertEquals(List.of(), ((FireArcPitchControllerZones) pitch).fireArcGetPitchFireDeadZones());
    }

    @Test
    void yawPayloadWritesTheYawFilterInTheControllerSlot() {
        FireArcFilterAccess yaw = world.yawController(YAW, Direction.NORTH);
        yaw.fireArcFilterHandler().setStackInSlot(0, new ItemStack(FireArcItems.YAW_FIRE_ARC_FILTER.get()));
        // As in the pitch test, the player stands 60 blocks south of YAW at (2, 64, 0).
        world.place(2, 64, 60, 0, 0);
        YawDeadZonesPacket.send(YAW, ZONES);
        Minecraft.getInstance().tick();
        assertEquals(ZONES, readYawZones(yaw.fireArcFilterHandler().getStackInSlot(0)));
        // The yaw filter holds the zones instead of the controller.
        assertEquals(List.of(), ((FireArcYawControllerZones) yaw).fireArcGetYawDeadZones());
    }

    @Test
    void withAnEmptySlotTheControllersOwnZonesAreSet() {
        FireArcPitchControllerZones pitch = world.pitchController(PITCH, Direction.NORTH);
        FireArcYawControllerZones yaw = world.yawController(YAW, Direction.NORTH);
        // Standing on the controllers puts both of them in reach.
        world.place(0, 64, 0, 0, 0);
        ControllerTravelLimitsPacket.send(PITCH, ZONES);
        YawDeadZonesPacket.send(YAW, ZONES);
        Minecraft.getInstance().tick();
        assertEquals(ZONES, pitch.fireArcGetPitchFireDeadZones());
        assertEquals(ZONES, yaw.fireArcGetYawDeadZones());
    }

    @Test
    void aPlayerOutOfReachOrAnUnloadedPositionChangesNothing() {
        FireArcPitchControllerZones pitch = world.pitchController(PITCH, Direction.NORTH);
        FireArcYawControllerZones yaw = world.yawController(YAW, Direction.NORTH);
        // At 100 blocks south, both payloads are dropped and neither list changes.
        world.place(0, 64, 100, 0, 0);
        ControllerTravelLimitsPacket.send(PITCH, ZONES);
        YawDeadZonesPacket.send(YAW, ZONES);
        Minecraft.getInstance().tick();

        // Back in reach, so in this second round only the unloaded chunk can stop the write.
        world.place(0, 64, 0, 0, 0);
        // YAW at x = 2 lies in the same 16-block chunk column as PITCH, so both targets now sit in
        // the unloaded chunk.
        world.level.unloadChunk(PITCH);
        ControllerTravelLimitsPacket.send(PITCH, ZONES);
        YawDeadZonesPacket.send(YAW, ZONES);
        Minecraft.getInstance().tick();
        assertEquals(List.of(), pitch.fireArcGetPitchFireDeadZones());
        assertEquals(List.of(), yaw.fireArcGetYawDeadZones());
    }
}
