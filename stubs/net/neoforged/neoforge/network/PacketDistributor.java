// Stand-in for NeoForge's PacketDistributor: this mod registers no payload to the client, so none is sent.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered to the client");
    }
}
