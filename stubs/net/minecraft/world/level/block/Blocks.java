// Stand-in for Minecraft 1.21.1's Blocks: air, and a plain full block.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();

    private Blocks() {}
}
