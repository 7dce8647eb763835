/*
 * Checks the controllers' filter slot and saved state from several sides. The item handler that
 * automation sees must accept only the matching filter in slot 0. A save-and-load round trip must
 * keep the filter and both zone lists. Older tags must load by a fixed order of keys. Server-side
 * changes must reach the client's copy of the block entity. The renderer must draw the shaft, then
 * the filter on the filter face. The helper capability() goes through the level's capability
 * lookup, while slot() reads the mixed-in handler directly, so the tests can check that both see
 * the same slot. The helper load() rebuilds a block entity from a tag the way a world load does.
 */
package com.beldario.radar.firearc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldario.radar.firearc.codec.FireArcFilterCodec;
import com.beldario.radar.firearc.persist.FireArcControllerZonePersistence;
import com.beldario.radar.firearc.types.FireArcYawZone;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Jobs 12, 14 and 15: automation into the filter slot, saving and syncing the controllers, drawing them. */
class ControllerStorageTest {
    /**
     * The two controllers sit 2 blocks apart on x, so each test can hold one of each kind.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private static final BlockPos POS2 = new BlockPos(2, 64, 0);

    private static Item pitchFilter() {
        return FireArcItems.PITCH_FIRE_ARC_FILTER.get();
    }

    private static Item yawFilter() {
        return FireArcItems.YAW_FIRE_ARC_FILTER.get();
    }

    private static IItemHandler slot(BlockEntity be) {
        // Goes straight to the mixed-in handler and skips the capability lookup.
        return ((FireArcFilterAccess) be).fireArcFilterHandler();
    }

    private static IItemHandler capability(TestWorld world, BlockPos pos) {
        // Asks from the UP side, which is the handler that hoppers and other automation would
        // reach.
        return world.level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
    }

    /** A new block entity like {@code like}, loaded from tag as the world's load does. */
    private static BlockEntity load(BlockEntity like, CompoundTag tag) {
        // Builds a fresh entity of the same type, position and state, so that nothing from the
        // live entity leaks into what is loaded.
        BlockEntity be = like.getType().create(like.getBlockPos(), like.getBlockState());
        be.loadWithComponents(tag, null);
        return be;
    }

    /**
     * Turns pairs of numbers into tags with the keys Lo and Hi. For example, zoneList(170, -170,
     * 10, 30) gives {Lo 170, Hi -170} followed by {Lo 10, Hi 30}. An odd count fails on the
     * missing Hi value.
     */
    private static ListTag zoneList(double... loHi) {
        ListTag list = new ListTag();
        for (int i = 0; i < loHi.length; i += 2) {
            CompoundTag c = new CompoundTag();
            c.putDouble("Lo", loHi[i]);
            c.putDouble("Hi", loHi[i + 1]);
            list.add(c);
        }
        return list;
    }

    @Test
    void automationPutsOnlyTheMatchingFilterIntoSlotZero() {
        TestWorld world = new TestWorld();
        world.pitchController(POS, Direction.NORTH);
        world.yawController(POS2, Direction.NORTH);
        IItemHandler pitch = capability(world, POS);
        ItemStack wrongFilter = new ItemStack(yawFilter());
        // A bare item that is not registered stands for any item that is not a filter.
        ItemStack other = new ItemStack(new Item(new Item.Properties()));
        // assertSame shows that a refused insert returns the very stack passed in, untouched.
        assertSame(wrongFilter, pitch.insertItem(0, wrongFilter, false));
        assertSame(other, pitch.insertItem(0, other, false));
        assertTrue(pitch.getStackInSlot(0).isEmpty());
        // An empty remainder means the whole filter stack was taken into the slot.
        assertTrue(pitch.insertItem(0, new ItemStack(pitchFilter()), false).isEmpty());
        // Reading through the mixed-in handler proves the insert through the capability landed in
        // the same slot.
        assertTrue(slot(world.blockEntity(POS)).getStackInSlot(0).is(pitchFilter()));

        IItemHandler yaw = capability(world, POS2);
        ItemStack pitchStack = new ItemStack(pitchFilter());
        // The yaw controller refuses a pitch filter in the same way.
        assertSame(pitchStack, yaw.insertItem(0, pitchStack, false));
        assertTrue(yaw.insertItem(0, new ItemStack(yawFilter()), false).isEmpty());
        assertTrue(slot(world.blockEntity(POS2)).getStackInSlot(0).is(yawFilter()));
    }

    @Test
    void savedControllersLoadWithTheirFilterAndZones() {
        TestWorld world = new TestWorld();
        BlockEntity pitch = world.pitchController(POS, Direction.NORTH);
        // The yaw controller faces UP here, so the round trip also covers a controller that is not
        // horizontal.
        BlockEntity yaw = world.yawController(POS2, Direction.UP);
        List<FireArcYawZone> filterZones = List.of(new FireArcYawZone(-30, -10), new FireArcYawZone(20, 45));
        ItemStack filter = new ItemStack(pitchFilter());
        // The zones are written into the filter before it is inserted, so they must travel inside
        // the saved item.
        FireArcFilterCodec.writePitchZones(filter, filterZones);
        capability(world, POS).insertItem(0, filter, false);
        List<FireArcYawZone> pitchZones = List.of(new FireArcYawZone(-10, 5), new FireArcYawZone(30, 60));
        ((FireArcPitchControllerZones) pitch).fireArcSetPitchFireDeadZones(pitchZones);
        // The zone runs from 170 through 180 to -170, so the save must keep a yaw zone that wraps.
        List<FireArcYawZone> wrapping = List.of(new FireArcYawZone(170, -170));
        ((FireArcYawControllerZones) yaw).fireArcSetYawDeadZones(wrapping);

        // Saving and then loading into a fresh entity copies what the world would store and read
        // back.
        BlockEntity pitchLoaded = load(pitch, pitch.saveWithoutMetadata(null));
        BlockEntity yawLoaded = load(yaw, yaw.saveWithoutMetadata(null));
        ItemStack loadedFilter = slot(pitchLoaded).getStackInSlot(0);
        // The filter comes back as a single item of the right kind.
        assertTrue(loadedFilter.is(pitchFilter()) && loadedFilter.getCount() == 1);
        assertEquals(filterZones, FireArcFilterCodec.readPitchZones(loadedFilter));
        assertEquals(pitchZones, ((FireArcPitchControllerZones) pitchLoaded).fireArcGetPitchFireDeadZones());
        assertEquals(wrapping, ((FireArcYawControllerZones) yawLoaded).fireArcGetYawDeadZones());
        // The yaw controller had no filter, and it loads with an empty slot.
        assertTrue(slot(yawLoaded).getStackInSlot(0).isEmpty());
    }

    @Test
    void olderSavesLoadFromTheCoreListThenTheLegacyDegrees() {
        TestWorld world = new TestWorld();
        BlockEntity pitch = world.pitchController(POS, Direction.NORTH);
        BlockEntity yaw = world.yawController(POS2, Direction.NORTH);
        CompoundTag yawTag = new CompoundTag();
        // With legacy keys only, left 30 and right 200 load as the zone (-30, 180): left becomes
        // the negative end, and the right end is capped at 180.
        yawTag.putDouble("YawFireDeadLeftDeg", 30);
        yawTag.putDouble("YawFireDeadRightDeg", 200);
        assertEquals(List.of(new FireArcYawZone(-30, 180)), yawZones(load(yaw, yawTag)));
        // The core list wins over the legacy degrees; wrapped yaw zones stay.
        yawTag.put("YawDeadZones", zoneList(170, -170, 10, 30));
        assertEquals(List.of(new FireArcYawZone(170, -170), new FireArcYawZone(10, 30)), yawZones(load(yaw, yawTag)));
        // A present extended list wins even when empty.
        yawTag.put(FireArcControllerZonePersistence.EXT_YAW_ZONES, new ListTag());
        assertEquals(List.of(), yawZones(load(yaw, yawTag)));

        CompoundTag pitchTag = new CompoundTag();
        pitchTag.putDouble("PitchFireDeadDownDeg", 15);
        // Only a down angle is given: down 15 becomes lo -15, and hi is 0.
        assertEquals(List.of(new FireArcYawZone(-15, 0)), pitchZones(load(pitch, pitchTag)));
        // Wrapped pitch zones of the core list are dropped.
        pitchTag.put("PitchDeadZones", zoneList(30, -30, -20, 10));
        assertEquals(List.of(new FireArcYawZone(-20, 10)), pitchZones(load(pitch, pitchTag)));
    }

    /**
     * Casts to the yaw interface to read the zones the load produced.
     */
    private static List<FireArcYawZone> yawZones(BlockEntity be) {
        return ((FireArcYawControllerZones) be).fireArcGetYawDeadZones();
    }

    /**
     * Casts to the pitch interface to read the zones the load produced.
     */
    private static List<FireArcYawZone> pitchZones(BlockEntity be) {
        return ((FireArcPitchControllerZones) be).fireArcGetPitchFireDeadZones();
    }

    @Test
    void serverChangesReachTheClientCopy() {
        TestWorld world = new TestWorld();
        BlockEntity pitch = world.pitchController(POS, Direction.NORTH);
        ItemStack filter = new ItemStack(pitchFilter());
        FireArcFilterCodec.writePitchZones(filter, List.of(new FireArcYawZone(-30, 10)));
        capability(world, POS).insertItem(0, filter, false);
        // The client level's copy of the same controller.
        BlockEntity copy = world.client.getBlockEntity(POS);
        // There is no tick between the insert and this read, so the test expects the copy to be
        // updated at once.
        assertEquals(List.of(new FireArcYawZone(-30, 10)), FireArcFilterCodec.readPitchZones(slot(copy).getStackInSlot(0)));

        ((FireArcPitchControllerZones) pitch).fireArcSetPitchFireDeadZones(
                List.of(new FireArcYawZone(-40, -20), new FireArcYawZone(5, 20)));
        ((FireArcPitchControllerZones) pitch).fireArcSetPitchFireDeadZones(List.of(new FireArcYawZone(5, 20)));
        // Two sets in a row: the copy shows only the latest list, not a merge of the two.
        assertEquals(List.of(new FireArcYawZone(5, 20)), pitchZones(copy));
        // Taking the filter out through the capability must also empty the client copy's slot.
        capability(world, POS).extractItem(0, 1, false);
        assertTrue(slot(copy).getStackInSlot(0).isEmpty());
    }

    /**
     * Renders with partial tick 0 into a MultiBufferSource that records each draw, and returns
     * those draws in order.
     */
    private static List<MultiBufferSource.Draw> render(BlockEntity be) {
        MultiBufferSource buffers = new MultiBufferSource();
        Minecraft.getInstance().getBlockEntityRenderDispatcher().render(be, 0f, new PoseStack(), buffers);
        return buffers.drawn;
    }

    @Test
    void controllersDrawTheirShaftAndTheFilterOnTheFilterFace() {
        TestWorld world = new TestWorld();
        world.pitchController(POS, Direction.EAST);
        world.yawController(POS2, Direction.UP);
        capability(world, POS).insertItem(0, new ItemStack(pitchFilter()), false);
        capability(world, POS2).insertItem(0, new ItemStack(yawFilter()), false);

        BlockEntity pitch = world.client.getBlockEntity(POS);
        List<MultiBufferSource.Draw> drawn = render(pitch);
        // The draws come in a fixed order: the shaft first, then the filter as an item in the
        // FIXED display context.
        assertEquals(List.of("shaft", "item FIXED"), drawn.stream().map(MultiBufferSource.Draw::what).toList());
        assertSame(pitch, drawn.get(0).subject());
        assertTrue(((ItemStack) drawn.get(1).subject()).is(pitchFilter()));
        // Centred on the east face and just off it, its flat side facing east.
        Vector3f at = drawn.get(1).pose().transformPosition(new Vector3f());
        // The east face lies at x = 1, so a value just above 1 puts the filter just outside that
        // face.
        assertTrue(at.x > 1.0 && at.x < 1.1, "x " + at.x);
        assertEquals(0.5, at.y, 1e-5);
        assertEquals(0.5, at.z, 1e-5);
        // The item's local +z is its flat side's normal, and here it maps to world +x, which is
        // east.
        assertEquals(1.0, drawn.get(1).pose().transformDirection(new Vector3f(0, 0, 1)).normalize().x, 1e-5);
        // On the north and south faces too, the flat side faces out of the face.
        for (Direction face : List.of(Direction.NORTH, Direction.SOUTH)) {
            // This places a pitch controller at (4, 64, -2) facing north and one at (4, 64, 2)
            // facing south, one per loop pass.
            BlockPos side = new BlockPos(4, 64, 2 * face.getStepZ());
            world.pitchController(side, face);
            capability(world, side).insertItem(0, new ItemStack(pitchFilter()), false);
            var pose = render(world.client.getBlockEntity(side)).get(1).pose();
            // The normal's z matches the face's step: -1 for north and +1 for south.
            assertEquals(face.getStepZ(), pose.transformDirection(new Vector3f(0, 0, 1)).normalize().z, 1e-5);
        }

        BlockEntity yaw = world.client.getBlockEntity(POS2);
        // The yaw controller faces UP, so the filter sits just above y = 1 and stays centred on x.
        Vector3f top = render(yaw).get(1).pose().transformPosition(new Vector3f());
        assertTrue(top.y > 1.0 && top.y < 1.1 && Math.abs(top.x - 0.5) < 1e-5, "at " + top);
        capability(world, POS2).extractItem(0, 1, false);
        // With the slot emptied, only the shaft is drawn.
        assertEquals(List.of("shaft"), render(yaw).stream().map(MultiBufferSource.Draw::what).toList());
    }
}
