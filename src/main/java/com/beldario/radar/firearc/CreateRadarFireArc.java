/*
 * Entry point that NeoForge constructs with the mod event bus. It wires item registration and the
 * payload and capability listeners onto that bus, adds the creative tab listener on the client
 * only, and registers the command and click handlers on the game bus.
 */
package com.beldario.radar.firearc;

import com.beldario.radar.firearc.client.FireArcCreativeTab;
import com.beldario.radar.firearc.network.FireArcNetwork;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Fire-arc no-fire dead zones for {@code create_radar}.
 */
@Mod(CreateRadarFireArc.MODID)
public final class CreateRadarFireArc {
    /**
     * Registry namespace for the items and the event subscriber id.
     */
    public static final String MODID = "create_radar_firearc";

    public CreateRadarFireArc(IEventBus modEventBus, ModContainer ignored) {
        FireArcItems.register(modEventBus);
        modEventBus.addListener(FireArcNetwork::registerPayloads);
        modEventBus.addListener(FireArcCapabilities::register);
        // Keeps the client tab class unreferenced on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(FireArcCreativeTab::onBuildCreativeTab);
        }
        NeoForge.EVENT_BUS.register(FireArcCommands.class);
        NeoForge.EVENT_BUS.register(FireArcForgeEvents.class);
    }
}
