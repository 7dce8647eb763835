// Stand-in for Minecraft 1.21.1's ItemRenderer: draws an item stack under the current pose.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
            PoseStack poseStack, MultiBufferSource buffers, Level level, int seed) {
        buffers.draw("item " + context, stack, poseStack.last().pose());
    }
}
