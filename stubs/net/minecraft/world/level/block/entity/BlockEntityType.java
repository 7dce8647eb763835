// Stand-in for Minecraft 1.21.1's BlockEntityType: an id and the factory of its block entities.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity> {
    private final ResourceLocation id;
    private final Factory<T> factory;

    public BlockEntityType(ResourceLocation id, Factory<T> factory) {
        this.id = id;
        this.factory = factory;
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.create(this, pos, state);
    }

    @Override
    public String toString() {
        return id.toString();
    }

    /**
     * Minecraft's factory gets only the position and the state. This one also gets the type.
     */
    public interface Factory<T extends BlockEntity> {
        T create(BlockEntityType<T> type, BlockPos pos, BlockState state);
    }
}
