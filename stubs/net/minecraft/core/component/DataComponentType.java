// Stand-in for Minecraft 1.21.1's DataComponentType: a named item component and how it is saved.
package net.minecraft.core.component;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

public record DataComponentType<T>(String name, Function<T, Tag> encoder, Function<Tag, T> decoder) {
}
