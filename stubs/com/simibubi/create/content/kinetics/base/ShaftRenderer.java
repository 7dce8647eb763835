// Stand-in for Create 6's ShaftRenderer: draws a kinetic block's shaft.
package com.simibubi.create.content.kinetics.base;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ShaftRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    public ShaftRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(T be, float partialTick, PoseStack ms, MultiBufferSource buffers, int light, int overlay) {
        // Only records a "shaft" draw, while Create's renderer draws a rotating shaft model.
        buffers.draw("shaft", be, ms.last().pose());
    }
}
