// Stand-in for Minecraft 1.21.1's CommandSourceStack: who runs a command, and the feedback it got.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    public final List<Component> successes = new ArrayList<>();
    public final List<Component> failures = new ArrayList<>();

    /** A player's source, or the server console's when player is null. */
    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        successes.add(message.get());
    }

    public void sendFailure(Component message) {
        failures.add(message);
    }
}
