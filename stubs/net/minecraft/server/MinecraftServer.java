// Stand-in for Minecraft 1.21.1's server: its world, its commands, and the tasks run on its thread each tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** Builds the command tree, letting mods add theirs. */
    public void start() {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(null);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
