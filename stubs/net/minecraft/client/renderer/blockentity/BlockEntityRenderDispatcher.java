// Stand-in for Minecraft 1.21.1's BlockEntityRenderDispatcher: the registered renderer providers, and the
// renderer the client uses for a block entity type.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    private final BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context(new ItemRenderer());

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> void render(T be, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
        BlockEntityRenderer<T> renderer = (BlockEntityRenderer<T>) renderers.computeIfAbsent(be.getType(),
                type -> PROVIDERS.containsKey(type) ? PROVIDERS.get(type).create(context) : null);
        if (renderer != null) {
            // Uses fixed full-bright light and no overlay, while Minecraft reads the level's light
            // and skips block entities that are too far away.
            renderer.render(be, partialTick, poseStack, buffers, 0xF000F0, 0);
        }
    }
}
