// Stand-in for Minecraft 1.21.1's SoundEvents: the one sound this mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.item.pickup"));

    private SoundEvents() {}
}
