// Stand-in for Minecraft 1.21.1's BlockState: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block getBlock, Map<Property<?>, Object> values) {
    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.name() + " as it does not exist in " + getBlock);
        }
        return (T) values.get(property);
    }

    /**
     * A property the state lacks is simply added here, whereas Minecraft's setValue throws
     * IllegalArgumentException.
     */
    public <T> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> copy = new HashMap<>(values);
        copy.put(property, value);
        return new BlockState(getBlock, Map.copyOf(copy));
    }
}
