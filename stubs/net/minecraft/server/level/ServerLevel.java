// Stand-in for Minecraft 1.21.1's ServerLevel: the server's world, whose block changes and block entity updates
// reach the client's copy of the level.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private Level clientCopy;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void setClientCopy(Level client) {
        this.clientCopy = client;
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        boolean changed = super.setBlock(pos, state, flags);
        if (changed && clientCopy != null) {
            clientCopy.setBlock(pos, state, flags);
        }
        return changed;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = getBlockEntity(pos);
        BlockEntity copy = clientCopy == null ? null : clientCopy.getBlockEntity(pos);
        // Null registries go into getUpdateTag and handleUpdateTag, where Minecraft passes the
        // level's registry access.
        if (be != null && copy != null) {
            copy.handleUpdateTag(be.getUpdateTag(null), null);
        }
    }
}
