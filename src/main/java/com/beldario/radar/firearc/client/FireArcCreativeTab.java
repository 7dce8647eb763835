package com.beldario.radar.firearc.client;

import com.beldario.radar.firearc.FireArcItems;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/**
 * Creative-tab population routed through {@code BuildCreativeModeTabContentsEvent}.
 * <p>
 * Only adds the two Fire-Arc configuration filter variants (pitch / yaw) to the Create Radar
 * creative tab.
 */
public final class FireArcCreativeTab {

    private static final ResourceLocation RADAR_TAB_ID = FireArcItems.RADAR_TAB.location();

    private FireArcCreativeTab() {
    }

    /** Only inject into the Create Radar creative tab; all other tabs are left untouched. */
    public static void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // This runs for every tab being built. Matching on the tab's location keeps the two
        // filters out of every tab except the radar tab.
        if (!event.getTabKey().location().equals(RADAR_TAB_ID)) return;

        event.accept(FireArcItems.PITCH_FIRE_ARC_FILTER);
        event.accept(FireArcItems.YAW_FIRE_ARC_FILTER);
    }
}
