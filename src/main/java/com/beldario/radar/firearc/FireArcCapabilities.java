/*
 * Exposes an item-handler capability on the pitch and yaw auto-controller block entities, so code
 * that queries Capabilities.ItemHandler.BLOCK reaches the fire-arc filter slot. Both registrations
 * use the same lambda and ignore the queried side, so every face, and a null side, get the same
 * handler.
 */
package com.beldario.radar.firearc;

import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlockEntity;
import com.beldario.radar.block.controller.yaw.AutoYawControllerBlockEntity;
import com.beldario.radar.registry.ModBlockEntityTypes;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public final class FireArcCapabilities {
    private FireArcCapabilities() {}

    /**
     * Listener for RegisterCapabilitiesEvent on the mod bus. Providers must be registered here,
     * before any block entity is queried.
     */
    public static void register(RegisterCapabilitiesEvent event) {
        // A block entity without FireArcFilterAccess returns null, so it exposes no item handler.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                (BlockEntityType<AutoPitchControllerBlockEntity>) ModBlockEntityTypes.AUTO_PITCH_CONTROLLER.get(),
                (AutoPitchControllerBlockEntity be, Direction side) ->
                        be instanceof FireArcFilterAccess acc ? acc.fireArcFilterHandler() : null
        );
        // Same provider for the yaw controller. The cast narrows the holder's type so it matches
        // the lambda's parameter type.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                (BlockEntityType<AutoYawControllerBlockEntity>) ModBlockEntityTypes.AUTO_YAW_CONTROLLER.get(),
                (AutoYawControllerBlockEntity be, Direction side) ->
                        be instanceof FireArcFilterAccess acc ? acc.fireArcFilterHandler() : null
        );
    }
}
