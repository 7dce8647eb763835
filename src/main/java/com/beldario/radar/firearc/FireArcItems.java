/*
 * Declares the pitch and yaw filter items through a deferred register under this mod's namespace,
 * plus a key for the radar mod's creative tab. The item holders resolve only after register has
 * attached ITEMS to the mod bus and registration has run, so get() is valid only after that.
 */
package com.beldario.radar.firearc;

import com.beldario.radar.firearc.item.PitchFireArcFilterItem;
import com.beldario.radar.firearc.item.YawFireArcFilterItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class FireArcItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(CreateRadarFireArc.MODID);

    /**
     * registerItem passes the given Properties to the item constructor. The id becomes
     * create_radar_firearc:pitch_fire_arc_filter.
     */
    public static final DeferredItem<PitchFireArcFilterItem> PITCH_FIRE_ARC_FILTER =
            ITEMS.registerItem("pitch_fire_arc_filter", PitchFireArcFilterItem::new, new Item.Properties());

    public static final DeferredItem<YawFireArcFilterItem> YAW_FIRE_ARC_FILTER =
            ITEMS.registerItem("yaw_fire_arc_filter", YawFireArcFilterItem::new, new Item.Properties());

    /** The {@code create_radar:radar} creative tab. */
    public static final ResourceKey<CreativeModeTab> RADAR_TAB = ResourceKey.create(
            Registries.CREATIVE_MODE_TAB,
            ResourceLocation.fromNamespaceAndPath("create_radar", "radar"));

    private FireArcItems() {}

    /**
     * Called from the mod constructor with the mod event bus.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
