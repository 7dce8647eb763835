// Stand-in for Minecraft 1.21.1's SoundEvents: the one sound this mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = new SoundEvent();

    private SoundEvents() {}
}
