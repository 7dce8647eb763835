// Stand-in for NeoForge's BlockCapability: a capability answered by the providers registered for a block
// entity type.
package net.neoforged.neoforge.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockCapability<T, C> {
    private final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    <BE extends BlockEntity> void register(BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        // A second provider for one block entity type replaces the first here; NeoForge keeps both
        // and asks each in turn.
        providers.put(type, (ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    public Iterable<BlockEntityType<?>> registeredTypes() {
        return providers.keySet();
    }

    public T getCapability(BlockEntity be, C context) {
        ICapabilityProvider<BlockEntity, C, T> provider = providers.get(be.getType());
        return provider == null ? null : provider.getCapability(be, context);
    }
}
