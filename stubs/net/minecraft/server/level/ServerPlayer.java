// Stand-in for Minecraft 1.21.1's ServerPlayer: a player on the server, with its command source.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this);
    }
}
