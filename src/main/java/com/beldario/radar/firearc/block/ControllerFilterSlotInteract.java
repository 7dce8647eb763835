/*
 * Decides whether a click on a controller block landed on the round filter slot in the middle of
 * one of its faces. The hit point is made relative to the block, mapped onto a 16×16 pixel grid
 * for the clicked face, and then tested against a 6-pixel circle around the face centre. The two
 * facing helpers read the block-state property that gives the face used for each controller kind.
 * Callers pass one of those faces into the slot test.
 */
package com.beldario.radar.firearc.block;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Picks whether the player clicked the small filter slot on the controller block face.
 */
public final class ControllerFilterSlotInteract {
    /**
     * Static helpers only, so there are no instances.
     */
    private ControllerFilterSlotInteract() {
    }
    private static final float SLOT_U = 8f;
    private static final float SLOT_V = 8f;
    private static final double PIXEL_THRESHOLD = 6.0;

    /**
     * Reads the horizontal facing, so the result is one of the four side faces.
     */
    public static Direction filterFacePitch(BlockState state) {
        return state.getValue(HorizontalDirectionalBlock.FACING);
    }

    /**
     * Reads the kinetic block's facing property, which can be any of the six directions.
     */
    public static Direction filterFaceYaw(BlockState state) {
        return state.getValue(DirectionalKineticBlock.FACING);
    }

    /**
     * Hits on any face other than the given one are rejected before any geometry is computed.
     */
    public static boolean isClickOnFilterSlot(BlockHitResult hit, BlockPos pos, Direction face) {
        if (hit.getDirection() != face) {
            return false;
        }
        Vec3 hitV = hit.getLocation();
        // The offsets are the hit point inside the block, each usually between 0 and 1.
        double fx = hitV.x - pos.getX();
        double fy = hitV.y - pos.getY();
        double fz = hitV.z - pos.getZ();
        double u;
        double v;
        // Each case maps the two in-plane axes to pixels, flipping some so that v grows downward.
        // For example, on NORTH with fx 0.75 and fy 0.5, u is 12 and v is 8.
        switch (face) {
            case NORTH -> {
                u = fx * 16.0;
                v = (1.0 - fy) * 16.0;
            }
            case SOUTH -> {
                u = (1.0 - fx) * 16.0;
                v = (1.0 - fy) * 16.0;
            }
            case WEST -> {
                u = (1.0 - fz) * 16.0;
                v = (1.0 - fy) * 16.0;
            }
            case EAST -> {
                u = fz * 16.0;
                v = (1.0 - fy) * 16.0;
            }
            case UP -> {
                u = fx * 16.0;
                v = (1.0 - fz) * 16.0;
            }
            case DOWN -> {
                u = fx * 16.0;
                v = fz * 16.0;
            }
            // Without this branch, u and v would not be definitely assigned after the switch
            // statement.
            default -> {
                return false;
            }
        }
        // Comparing squared distances avoids a square root. In the NORTH example, du is 4 and dv
        // is 0, and 16 ≤ 36 passes. A corner hit at u 1.6, v 1.6 gives 81.92 and fails.
        double du = u - SLOT_U;
        double dv = v - SLOT_V;
        // within a circle of PIXEL_THRESHOLD pixels around the slot centre
        return du * du + dv * dv <= PIXEL_THRESHOLD * PIXEL_THRESHOLD;
    }
}
