// Stand-in for Minecraft 1.21.1's block state Property: a named value slot of a block state.
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name) {
}
