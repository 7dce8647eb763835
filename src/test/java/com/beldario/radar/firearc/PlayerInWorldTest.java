/*
 * Plays the mod through a server player and its client copy in one TestWorld. aim() places both
 * copies in front of a block, and rightClick() runs a use on the client and then on the server
 * with the client's hit. The command sets one pitch or yaw zone on the controller looked at: into
 * its filter if the slot holds one, otherwise into the controller's own list. The tests also cover
 * the command's refusals and putting a filter in by right-click. Taking it out by left-click on
 * the slot circle or by sneak right-click with empty hands is tested too, along with the single
 * drop when the block is broken and a yaw controller facing up. The last test checks that wrong
 * hands or the wrong aim leave the filter in place.
 */
package com.beldario.radar.firearc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldario.radar.firearc.codec.FireArcFilterCodec;
import com.beldario.radar.firearc.types.FireArcYawZone;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

/** Jobs 2 to 8: a player in a world types the command, inserts and takes out filters, and breaks a controller. */
class PlayerInWorldTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private static final List<FireArcYawZone> ZONE = List.of(new FireArcYawZone(-10, 30));
    private final TestWorld w = new TestWorld();

    /** Both copies of the player stand 5.5 blocks north of z = 0, eyes level with y, looking south at x, y. */
    private void aim(double x, double y) {
        w.place(x, y - 1.62, -5.5, 0f, 0f);
    }

    private String command(CommandSourceStack source, String args) {
        w.server.getCommands().performPrefixedCommand(source, "/radarfirearc controller_angle " + args);
        // Returns the first success message, or "refused: " with the first failure. If the command
        // produced neither, getFirst throws.
        return source.successes.isEmpty() ? "refused: " + source.failures.getFirst().getString()
                : source.successes.getFirst().getString();
    }

    private String command(String args) {
        // Runs the command as the server player, so the aim comes from where that player looks.
        return command(w.player.createCommandSourceStack(), args);
    }

    /** A right-click as the game runs it: on the client first, then on the server with the client's hit. */
    private InteractionResult rightClick() {
        // Picks up to 6 blocks along the client player's view, ignoring fluids. The same hit then
        // goes to the server, so both sides act on one face and point.
        BlockHitResult hit = (BlockHitResult) w.clientPlayer.pick(6.0, 1f, false);
        ServerPlayerGameMode.useItemOn(w.clientPlayer, InteractionHand.MAIN_HAND, hit);
        return ServerPlayerGameMode.useItemOn(w.player, InteractionHand.MAIN_HAND, hit);
    }

    private static ItemStack slot(BlockEntity be) {
        return ((FireArcFilterAccess) be).fireArcFilterHandler().getStackInSlot(0);
    }

    private static void insert(BlockEntity be, ItemStack filter) {
        ((FireArcFilterAccess) be).fireArcFilterHandler().setStackInSlot(0, filter);
    }

    private static ItemStack pitchFilters(int n) {
        return new ItemStack(FireArcItems.PITCH_FIRE_ARC_FILTER.get(), n);
    }

    private static ItemStack yawFilters(int n) {
        return new ItemStack(FireArcItems.YAW_FIRE_ARC_FILTER.get(), n);
    }

    @Test
    void commandSetsPitchZoneOnFilterElseOnController() {
        BlockEntity withFilter = w.pitchController(POS, Direction.NORTH);
        BlockEntity bare = w.pitchController(new BlockPos(3, 64, 0), Direction.NORTH);
        insert(withFilter, pitchFilters(1));
        aim(0.5, 64.5);
        // The arguments "30 -10" mean up 30 and down 10, which is stored as the zone (-10, 30).
        assertEquals("Pitch no-fire zone (from mount zero): down 10.0°, up 30.0°", command("30 -10"));
        assertEquals(ZONE, FireArcFilterCodec.readPitchZones(slot(withFilter)));
        // The filter took the zone, so the controller's own list stays empty.
        assertEquals(List.of(), ((FireArcPitchControllerZones) withFilter).fireArcGetPitchFireDeadZones());
        aim(3.5, 64.5);
        // The bare controller has no filter, so its own list gets the zone.
        assertEquals("Pitch no-fire zone (from mount zero): down 10.0°, up 30.0°", command("30 -10"));
        assertEquals(ZONE, ((FireArcPitchControllerZones) bare).fireArcGetPitchFireDeadZones());
    }

    @Test
    void commandSetsOneYawWedgeOnFilterElseOnController() {
        BlockEntity withFilter = w.yawController(POS, Direction.NORTH);
        BlockEntity bare = w.yawController(new BlockPos(3, 64, 0), Direction.NORTH);
        insert(withFilter, yawFilters(1));
        aim(0.5, 64.5);
        // The yaw controller stores the same arguments as one wedge, (-10, 30).
        assertEquals("Yaw dead zones: single wedge (GUI for multiple).", command("30 -10"));
        assertEquals(ZONE, FireArcFilterCodec.readYawZones(slot(withFilter)));
        assertEquals(List.of(), ((FireArcYawControllerZones) withFilter).fireArcGetYawDeadZones());
        aim(3.5, 64.5);
        command("30 -10");
        assertEquals(ZONE, ((FireArcYawControllerZones) bare).fireArcGetYawDeadZones());
    }

    @Test
    void commandRefusesConsoleMissedAimOtherBlocksAndOutOfRange() {
        BlockEntity pitch = w.pitchController(POS, Direction.NORTH);
        // Stone has no block entity.
        w.level.setBlock(new BlockPos(3, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        // This block's entity is neither kind of controller.
        Block other = new Block() {
            @Override
            public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
                return new BlockEntity(null, pos, state);
            }
        };
        w.level.setBlock(new BlockPos(6, 64, 0), other.defaultBlockState(), 3);
        CommandSourceStack console = w.server.createCommandSourceStack();
        // The console is not a player, so it has nothing to aim from and is refused.
        assertTrue(command(console, "30 -10").startsWith("refused: "));
        aim(0.5, 64.5);
        // 400 is out of the command's range.
        assertTrue(command("400 -10").startsWith("refused: "));
        // Eyes at 64.5, but 2 blocks further back than aim() puts them, so the controller no
        // longer counts as looked at.
        w.place(0.5, 62.88, -7.5, 0f, 0f);
        assertEquals("refused: Not looking at a block.", command("30 -10"));
        aim(3.5, 64.5);
        assertEquals("refused: That block has no block entity.", command("30 -10"));
        aim(6.5, 64.5);
        assertEquals("refused: That isn't a pitch or yaw controller.", command("30 -10"));
        // None of the refused commands wrote into the pitch controller.
        assertEquals(List.of(), ((FireArcPitchControllerZones) pitch).fireArcGetPitchFireDeadZones());
    }

    @Test
    void rightClickWithFiltersInsertsOneAndRefusesAFullSlot() {
        BlockEntity be = w.pitchController(POS, Direction.NORTH);
        aim(0.5, 64.5);
        w.hold(yawFilters(1));
        // A yaw filter on a pitch controller passes, and the slot stays empty.
        assertEquals(InteractionResult.PASS, rightClick());
        assertTrue(slot(be).isEmpty());
        w.hold(pitchFilters(3));
        // From a stack of 3, only 1 goes into the slot.
        assertEquals(InteractionResult.CONSUME, rightClick());
        assertEquals("1 create_radar_firearc:pitch_fire_arc_filter", slot(be).toString());
        assertEquals("2 create_radar_firearc:pitch_fire_arc_filter", w.player.getMainHandItem().toString());
        // The client's copy shows the same slot contents.
        assertEquals(slot(be).toString(), slot(w.client.getBlockEntity(POS)).toString());
        // The slot is already full, so the use fails and the hand keeps its 2.
        assertEquals(InteractionResult.FAIL, rightClick());
        assertEquals("2 create_radar_firearc:pitch_fire_arc_filter", w.player.getMainHandItem().toString());
    }

    @Test
    void leftClickOnTheSlotCircleGivesTheFilterBack() {
        BlockEntity be = w.pitchController(POS, Direction.NORTH);
        insert(be, pitchFilters(1));
        // Aimed at (0.05, 64.95), near the corner of the north face and off the slot circle, the
        // left-click returns true and the filter stays.
        aim(0.05, 64.95);
        assertTrue(ServerPlayerGameMode.leftClickBlock(w.player, POS));
        assertFalse(slot(be).isEmpty());
        aim(0.5, 64.5);
        // At the face's centre, the left-click returns false and the filter moves into the first
        // inventory slot.
        assertFalse(ServerPlayerGameMode.leftClickBlock(w.player, POS));
        assertTrue(slot(be).isEmpty());
        assertEquals("1 create_radar_firearc:pitch_fire_arc_filter", w.player.getInventory().items.getFirst().toString());
    }

    @Test
    void sneakRightClickWithEmptyHandsTakesTheFilterOut() {
        BlockEntity be = w.pitchController(POS, Direction.NORTH);
        insert(be, pitchFilters(1));
        aim(0.5, 64.5);
        // Without sneaking, an empty-handed right-click passes and the filter stays.
        assertEquals(InteractionResult.PASS, rightClick());
        assertFalse(slot(be).isEmpty());
        w.player.setShiftKeyDown(true);
        w.clientPlayer.setShiftKeyDown(true);
        // Both copies must sneak, since the right-click runs on the client first.
        assertEquals(InteractionResult.CONSUME, rightClick());
        assertTrue(slot(be).isEmpty());
        assertTrue(slot(w.client.getBlockEntity(POS)).isEmpty());
        assertEquals("1 create_radar_firearc:pitch_fire_arc_filter", w.player.getInventory().items.getFirst().toString());
    }

    @Test
    void breakingTheControllerDropsTheFilterOnce() {
        BlockEntity be = w.pitchController(POS, Direction.NORTH);
        insert(be, pitchFilters(1));
        // Turning the controller through setBlock drops nothing.
        w.level.setBlock(POS, w.level.getBlockState(POS).setValue(HorizontalDirectionalBlock.FACING, Direction.EAST), 3);
        assertEquals(List.of(), w.level.entities);
        // Removing the block drops the filter once, at the block's centre, on the server only.
        w.level.removeBlock(POS, false);
        assertNull(w.level.getBlockEntity(POS));
        assertEquals(1, w.level.entities.size());
        ItemEntity drop = (ItemEntity) w.level.entities.getFirst();
        assertEquals("1 create_radar_firearc:pitch_fire_arc_filter", drop.getItem().toString());
        assertEquals("(0.5, 64.5, 0.5)", drop.position().toString());
        assertEquals(List.of(), w.client.entities);
    }

    @Test
    void yawControllerFacingUpTakesAndGivesItsFilterOnTheTopFace() {
        BlockEntity be = w.yawController(POS, Direction.UP);
        // The player stands above the block with pitch 90, looking straight down at its top face.
        w.place(0.5, 66, 0.5, 0f, 90f);
        w.hold(pitchFilters(1));
        // A pitch filter is refused by the yaw controller.
        assertEquals(InteractionResult.PASS, rightClick());
        w.hold(yawFilters(2));
        assertEquals(InteractionResult.CONSUME, rightClick());
        assertEquals("1 create_radar_firearc:yaw_fire_arc_filter", slot(be).toString());
        w.hold(ItemStack.EMPTY);
        assertFalse(ServerPlayerGameMode.leftClickBlock(w.player, POS));
        assertTrue(slot(be).isEmpty());
    }

    @Test
    void filterStaysWhenHandsOrAimAreWrong() {
        BlockEntity be = w.pitchController(POS, Direction.NORTH);
        insert(be, pitchFilters(1));
        aim(0.5, 64.5);
        w.hold(yawFilters(1));
        // Holding a yaw filter in the main hand, a left-click leaves the filter in.
        assertTrue(ServerPlayerGameMode.leftClickBlock(w.player, POS));
        w.hold(ItemStack.EMPTY);
        w.player.setItemInHand(InteractionHand.OFF_HAND, pitchFilters(1));
        w.clientPlayer.setItemInHand(InteractionHand.OFF_HAND, pitchFilters(1));
        // A filter in the off hand also keeps the left-click from taking it out.
        assertTrue(ServerPlayerGameMode.leftClickBlock(w.player, POS));
        w.player.setShiftKeyDown(true);
        w.clientPlayer.setShiftKeyDown(true);
        // Sneaking with the off hand full is not an empty-handed sneak, so the filter stays.
        rightClick();
        w.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        // With yaw 90 the player faces west at the block's east face, not the filter face.
        w.place(3, 62.88, 0.5, 90f, 0f);
        assertTrue(ServerPlayerGameMode.leftClickBlock(w.player, POS));
        // After all these attempts, the single filter is still in the slot.
        assertEquals("1 create_radar_firearc:pitch_fire_arc_filter", slot(be).toString());
    }
}
