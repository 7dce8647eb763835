/*
 * Registers the three client-to-server payloads of the fire-arc feature and offers the send
 * helpers the packets' own send methods go through. registerPayloads must run during
 * RegisterPayloadHandlersEvent, before any send, so that each type is bound to its codec and
 * server handler.
 */
package com.beldario.radar.firearc.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class FireArcNetwork {

    private FireArcNetwork() {}

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // "1" is the protocol version string for the payloads registered through this registrar.
        var registrar = event.registrar("1");

        registrar.playToServer(
                FireArcFilterHandPacket.TYPE,
                FireArcFilterHandPacket.STREAM_CODEC,
                FireArcFilterHandPacket::handle
        );

        registrar.playToServer(
                ControllerTravelLimitsPacket.TYPE,
                ControllerTravelLimitsPacket.STREAM_CODEC,
                ControllerTravelLimitsPacket::handle
        );

        registrar.playToServer(
                YawDeadZonesPacket.TYPE,
                YawDeadZonesPacket.STREAM_CODEC,
                YawDeadZonesPacket::handle
        );
    }

    /**
     * Sends C2S packets only on the physical client, and only while a connection exists.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        // Stops on a dedicated server so the client-only Minecraft class is reached only on the
        // physical client.
        if (FMLEnvironment.dist != Dist.CLIENT) return;

        Minecraft mc = Minecraft.getInstance();
        var connection = mc.getConnection();
        // With no connection, for example before a world is joined, the payload is dropped without
        // error.
        if (connection == null) return;

        connection.send(payload);
    }

    /**
     * Server-to-client helper; none of the three payloads above is registered for that direction.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }
}
