/*
 * Carries a block position and a list of pitch zones from client to server and applies them to an
 * auto pitch controller there. send builds the packet and hands it to FireArcNetwork.sendToServer;
 * STREAM_CODEC turns it into bytes through encode and back through decode; handle runs on the
 * server. The handler writes the zones into a pitch fire-arc filter item in the controller's slot
 * 0 when one is present, and otherwise into the controller's own zones.
 */
package com.beldario.radar.firearc.network;

import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlockEntity;
import com.beldario.radar.firearc.CreateRadarFireArc;
import com.beldario.radar.firearc.FireArcFilterAccess;
import com.beldario.radar.firearc.FireArcItems;
import com.beldario.radar.firearc.FireArcPitchControllerZones;
import com.beldario.radar.firearc.codec.FireArcFilterCodec;
import com.beldario.radar.firearc.types.FireArcYawZone;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ControllerTravelLimitsPacket(
        BlockPos pos,
        List<FireArcYawZone> pitchZones
) implements CustomPacketPayload {

    public static final Type<ControllerTravelLimitsPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(CreateRadarFireArc.MODID, "controller_travel_limits"));

    public static final StreamCodec<FriendlyByteBuf, ControllerTravelLimitsPacket> STREAM_CODEC =
            StreamCodec.ofMember(ControllerTravelLimitsPacket::encode, ControllerTravelLimitsPacket::decode);

    private void encode(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        // Both sides clamp the count to MAX_PITCH_ZONES, so a list longer than the maximum sends
        // only its first MAX_PITCH_ZONES zones; each zone travels as two doubles, lo then hi.
        int n = Math.min(pitchZones.size(), FireArcFilterCodec.MAX_PITCH_ZONES);
        buf.writeVarInt(n);
        for (int i = 0; i < n; i++) {
            FireArcYawZone z = pitchZones.get(i);
            buf.writeDouble(z.lo());
            buf.writeDouble(z.hi());
        }
    }

    private static ControllerTravelLimitsPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.readBlockPos();
        // Reads in exactly the order encode wrote; the clamp keeps a large count from the wire
        // from sizing the list beyond the maximum.
        int n = Math.min(buf.readVarInt(), FireArcFilterCodec.MAX_PITCH_ZONES);
        List<FireArcYawZone> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            list.add(new FireArcYawZone(buf.readDouble(), buf.readDouble()));
        }
        // List.copyOf gives the record an unmodifiable list.
        return new ControllerTravelLimitsPacket(pos, List.copyOf(list));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ControllerTravelLimitsPacket packet, IPayloadContext context) {
        // enqueueWork defers the body to the main server thread, so world and block entity access
        // does not happen on the network thread.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer sp) || !(sp.level() instanceof ServerLevel level)) return;

            if (!level.isLoaded(packet.pos())) return;
            // Reach check against the block centre, compared squared: 64 blocks gives 4096, so a
            // player 60 blocks away (3600) passes and one 65 blocks away (4225) is ignored.
            if (sp.distanceToSqr(packet.pos().getX() + 0.5, packet.pos().getY() + 0.5, packet.pos().getZ() + 0.5) > 64.0 * 64.0) return;

            BlockEntity be = level.getBlockEntity(packet.pos());
            // Both type checks must pass; a pitch controller without FireArcFilterAccess gets no
            // write and no setChanged.
            if (be instanceof AutoPitchControllerBlockEntity pitch && pitch instanceof FireArcFilterAccess access) {
                var filter = access.fireArcFilterHandler().getStackInSlot(0);
                if (!filter.isEmpty() && filter.is(FireArcItems.PITCH_FIRE_ARC_FILTER.get())) {
                    FireArcFilterCodec.writePitchZones(filter, packet.pitchZones());
                } else if (pitch instanceof FireArcPitchControllerZones z) {
                    z.fireArcSetPitchFireDeadZones(packet.pitchZones());
                }

                // These run whichever branch was taken, including when slot 0 holds another item
                // and the controller lacks FireArcPitchControllerZones.
                pitch.setChanged();
                pitch.notifyUpdate();
            }
        });
    }

    public static void send(BlockPos pos, List<FireArcYawZone> pitchZones) {
        FireArcNetwork.sendToServer(new ControllerTravelLimitsPacket(pos, pitchZones));
    }
}
