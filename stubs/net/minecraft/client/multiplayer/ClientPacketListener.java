// Stand-in for Minecraft 1.21.1's ClientPacketListener: the client's connection to the integrated server,
// sending custom payloads through NeoForge's registered codecs and handlers.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    /** serverPlayer is the player this connection speaks for on the server. */
    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public void send(CustomPacketPayload payload) {
        PayloadRegistrar.deliverToServer(payload, serverPlayer);
    }
}
