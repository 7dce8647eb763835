// Stand-in for Minecraft 1.21.1's HorizontalDirectionalBlock: its FACING property.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class HorizontalDirectionalBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing");
}
