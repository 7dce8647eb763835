// Stand-in for the create_radar mod's block entity type registry: the two controllers.
package com.beldario.radar.registry;

import java.util.function.Supplier;

import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlockEntity;
import com.beldario.radar.block.controller.yaw.AutoYawControllerBlockEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntityTypes {
    private static final BlockEntityType<AutoPitchControllerBlockEntity> PITCH = new BlockEntityType<>(
            ResourceLocation.fromNamespaceAndPath("create_radar", "auto_pitch_controller"), AutoPitchControllerBlockEntity::new);
    private static final BlockEntityType<AutoYawControllerBlockEntity> YAW = new BlockEntityType<>(
            ResourceLocation.fromNamespaceAndPath("create_radar", "auto_yaw_controller"), AutoYawControllerBlockEntity::new);

    public static final Supplier<BlockEntityType<AutoPitchControllerBlockEntity>> AUTO_PITCH_CONTROLLER = () -> PITCH;
    public static final Supplier<BlockEntityType<AutoYawControllerBlockEntity>> AUTO_YAW_CONTROLLER = () -> YAW;

    private ModBlockEntityTypes() {}
}
