/*
 * Registers client-side renderers for the auto pitch and auto yaw controller block entities, each
 * combining Create's shaft rendering with a drawing of the installed Fire-Arc filter item. Both
 * renderers follow the same path. They draw the shaft, read slot 0 of the block entity's Fire-Arc
 * filter handler, and work out the face from the block state through ControllerFilterSlotInteract.
 * They then pass the stack and face to FireArcFilterItemBerHelper.renderSlot. The two differ only
 * in the block entity type they accept and in the face function they call (filterFacePitch versus
 * filterFaceYaw).
 */
package com.beldario.radar.firearc.client;

import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlockEntity;
import com.beldario.radar.block.controller.yaw.AutoYawControllerBlockEntity;
import com.beldario.radar.firearc.CreateRadarFireArc;
import com.beldario.radar.firearc.FireArcFilterAccess;
import com.beldario.radar.firearc.block.ControllerFilterSlotInteract;
import com.beldario.radar.registry.ModBlockEntityTypes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.base.ShaftRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Client renderer registration for Create-Radar Fire Arc elements.
 * <p>
 * Renders the shafts for both controller block types and the installed filter item.
 */
@EventBusSubscriber(modid = CreateRadarFireArc.MODID, value = Dist.CLIENT)
public final class FireArcClient {

    /**
     * Holds only a static handler and nested classes, so it is never instantiated.
     */
    private FireArcClient() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The raw BlockEntityType cast skips the compile-time generic check, so a mismatch between
        // the registered type and the renderer's type parameter would only fail at runtime with a
        // ClassCastException.
        event.registerBlockEntityRenderer(
                (BlockEntityType) ModBlockEntityTypes.AUTO_PITCH_CONTROLLER.get(),
                AutoPitchFireArcRenderer::new);
        event.registerBlockEntityRenderer(
                (BlockEntityType) ModBlockEntityTypes.AUTO_YAW_CONTROLLER.get(),
                AutoYawFireArcRenderer::new);
    }

    /**
     * Draws the standard {@link ShaftRenderer} <b>and</b> the controller's single Fire-Arc
     * filter item on its filter face.
     */
    public static final class AutoPitchFireArcRenderer
            implements BlockEntityRenderer<AutoPitchControllerBlockEntity> {

        /**
         * Delegate that draws the rotating shaft, because this class must implement
         * BlockEntityRenderer itself to add the filter item.
         */
        private final ShaftRenderer<AutoPitchControllerBlockEntity> shaft;
        private final ItemRenderer itemRenderer;

        public AutoPitchFireArcRenderer(BlockEntityRendererProvider.Context context) {
            this.shaft = new ShaftRenderer<>(context);
            // Fetched once from the context and reused on every frame.
            this.itemRenderer = context.getItemRenderer();
        }

        @Override
        public void render(AutoPitchControllerBlockEntity be, float partialTick, PoseStack ms,
                           MultiBufferSource buffers, int packedLight, int packedOverlay) {
            // With no level, nothing is drawn, not even the shaft, so the helper's null-level
            // fallback is never reached from here.
            if (be == null || be.getLevel() == null) return;
            // The shaft is drawn first; the helper pushes and pops its own pose, so ms reaches the
            // item step unchanged.
            shaft.render(be, partialTick, ms, buffers, packedLight, packedOverlay);

            // A block entity without this interface gets only the shaft.
            if (be instanceof FireArcFilterAccess acc) {
                // Only slot 0 is read; an empty stack is left to the helper, which returns without
                // drawing.
                ItemStack stack = acc.fireArcFilterHandler().getStackInSlot(0);
                // The face is taken from the current block state, so the item follows the block's
                // orientation.
                Direction face = ControllerFilterSlotInteract.filterFacePitch(be.getBlockState());
                FireArcFilterItemBerHelper.renderSlot(itemRenderer, stack, face, ms, buffers,
                        packedLight, packedOverlay, be.getLevel());
            }
        }
    }

    /**
     * Draws the standard {@link ShaftRenderer} <b>and</b> the controller's single Fire-Arc
     * filter item on its filter face.
     */
    public static final class AutoYawFireArcRenderer
            implements BlockEntityRenderer<AutoYawControllerBlockEntity> {

        private final ShaftRenderer<AutoYawControllerBlockEntity> shaft;
        private final ItemRenderer itemRenderer;

        public AutoYawFireArcRenderer(BlockEntityRendererProvider.Context context) {
            this.shaft = new ShaftRenderer<>(context);
            this.itemRenderer = context.getItemRenderer();
        }

        @Override
        public void render(AutoYawControllerBlockEntity be, float partialTick, PoseStack ms,
                           MultiBufferSource buffers, int packedLight, int packedOverlay) {
            if (be == null || be.getLevel() == null) return;
            shaft.render(be, partialTick, ms, buffers, packedLight, packedOverlay);

            if (be instanceof FireArcFilterAccess acc) {
                ItemStack stack = acc.fireArcFilterHandler().getStackInSlot(0);
                // The only difference from the pitch renderer is the yaw face function.
                Direction face = ControllerFilterSlotInteract.filterFaceYaw(be.getBlockState());
                FireArcFilterItemBerHelper.renderSlot(itemRenderer, stack, face, ms, buffers,
                        packedLight, packedOverlay, be.getLevel());
            }
        }
    }
}
