/*
 * Draws one item stack flat on a given block face. It moves the origin to the block centre, then
 * shifts it OUT = 0.5 + 1/16 = 0.5625 blocks along the face normal, which is 1/16 block beyond the
 * face. It rotates the item to face outward, nudges it 0.02 further, scales it to 35%, and renders
 * it in the FIXED display context. The pose is pushed and popped, so the caller's matrix is left
 * as it was.
 */
package com.beldario.radar.firearc.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Shared ItemRenderer logic for drawing the single inserted Fire-Arc filter item on a
 * controller face, via {@link ItemRenderer#renderStatic}.
 */
public final class FireArcFilterItemBerHelper {

    /** Slot centre in pixels. */
    private static final float SLOT_U = 8.0f;
    private static final float SLOT_V = 8.0f;
    /** From the block centre to the face, then 1/16 block out along the face normal. */
    private static final double OUT = 0.5 + 1.0 / 16.0;

    private FireArcFilterItemBerHelper() {
    }

    /**
     * Render one item at the centre of {@code facing}, scaled down and pushed slightly off the face.
     */
    public static void renderSlot(ItemRenderer itemRenderer, ItemStack stack, Direction facing,
                                  PoseStack ms, MultiBufferSource buffers, int packedLight,
                                  int packedOverlay, @Nullable Level level) {
        // Returns before any push, so the pose stack is untouched for an empty slot.
        if (stack.isEmpty()) return;
        Level renderLevel = level != null ? level : Minecraft.getInstance().level;

        ms.pushPose();
        // Centring first lets each face offset be a symmetric ±OUT.
        ms.translate(0.5d, 0.5d, 0.5d);

        // Both are zero, so the item sits at the centre of the face.
        double u = 0.0;
        double v = 0.0;
        applyFaceOffsetAndRotation(ms, facing, u, v);
        // Applied after rotation, so it moves along the rotated local z axis.
        ms.translate(0.0, 0.0, 0.02);
        ms.scale(0.35f, 0.35f, 0.35f);

        // The stack's hash serves as the renderStatic seed.
        int seed = stack.hashCode();
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight, packedOverlay,
                ms, buffers, renderLevel, seed);
        ms.popPose();
    }

    /**
     * Covers all six Direction values. For EAST, for example, the origin moves from the centre
     * (0.5) to x = 0.5 + 0.5625 = 1.0625, and a -90° yaw turns the item toward +X.
     */
    private static void applyFaceOffsetAndRotation(PoseStack ms, Direction f, double u, double v) {
        switch (f) {
            case NORTH -> {
                ms.translate(u, v, -OUT);
                ms.mulPose(Axis.XP.rotationDegrees(180f));
            }
            case SOUTH -> {
                ms.translate(-u, v, OUT);
                ms.mulPose(Axis.YP.rotationDegrees(180f));
                ms.mulPose(Axis.XP.rotationDegrees(180f));
            }
            case WEST -> {
                ms.translate(-OUT, v, -u);
                ms.mulPose(Axis.YP.rotationDegrees(90f));
                ms.mulPose(Axis.XP.rotationDegrees(180f));
            }
            case EAST -> {
                ms.translate(OUT, v, u);
                ms.mulPose(Axis.YP.rotationDegrees(-90f));
                ms.mulPose(Axis.XP.rotationDegrees(180f));
            }
            case UP -> {
                ms.translate(u, OUT, v);
                ms.mulPose(Axis.XP.rotationDegrees(-90f));
            }
            case DOWN -> {
                ms.translate(u, -OUT, -v);
                ms.mulPose(Axis.XP.rotationDegrees(90f));
            }
        }
    }
}
