// Stand-in for Minecraft 1.21.1's SoundEvent.
package net.minecraft.sounds;

public final class SoundEvent {
}
