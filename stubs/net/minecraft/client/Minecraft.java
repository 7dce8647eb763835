// Stand-in for Minecraft 1.21.1's client: its player and level, the open screen, the connection to the
// integrated server, and the game tick.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    /** The window's size in GUI pixels. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public Level level;
    public Screen screen;
    public final Font font = new Font();
    private ClientPacketListener connection;
    private MinecraftServer singleplayerServer;
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Joins the integrated server's world: a connection to it, a client player and the client's level. */
    public void joinWorld(MinecraftServer server, ClientPacketListener connection, Player player) {
        this.singleplayerServer = server;
        this.connection = connection;
        this.player = player;
        this.level = player == null ? null : player.level();
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public void setScreen(Screen next) {
        screen = next;
        if (next != null) {
            next.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public void tick() {
        if (screen != null) {
            screen.tick();
        }
        if (singleplayerServer != null) {
            singleplayerServer.tick();
        }
    }
}
