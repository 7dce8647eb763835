/*
 * Carries a block position and a yaw dead-zone list from client to server and applies it to an
 * auto yaw controller. send copies the list and passes it to FireArcNetwork.sendToServer; encode
 * and decode cap it at MAX_YAW_ZONES; handle, on the server thread, checks that the position is
 * loaded and the player is within 64 blocks. Zones go into a yaw fire-arc filter item in the
 * controller's slot 0 when present, otherwise into the controller's own yaw dead zones.
 */
package com.beldario.radar.firearc.network;

import com.beldario.radar.block.controller.yaw.AutoYawControllerBlockEntity;
import com.beldario.radar.firearc.CreateRadarFireArc;
import com.beldario.radar.firearc.FireArcFilterAccess;
import com.beldario.radar.firearc.FireArcItems;
import com.beldario.radar.firearc.FireArcYawControllerZones;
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

public record YawDeadZonesPacket(BlockPos pos, List<FireArcYawZone> zones) implements CustomPacketPayload {

    public static final Type<YawDeadZonesPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(CreateRadarFireArc.MODID, "yaw_dead_zones"));

    public static final StreamCodec<FriendlyByteBuf, YawDeadZonesPacket> STREAM_CODEC =
            StreamCodec.ofMember(YawDeadZonesPacket::encode, YawDeadZonesPacket::decode);

    private void encode(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        // Clamped on both sides to MAX_YAW_ZONES; a longer list loses its tail zones.
        int n = Math.min(zones.size(), FireArcFilterCodec.MAX_YAW_ZONES);
        buf.writeVarInt(n);
        for (int i = 0; i < n; i++) {
            FireArcYawZone z = zones.get(i);
            buf.writeDouble(z.lo());
            buf.writeDouble(z.hi());
        }
    }

    private static YawDeadZonesPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.readBlockPos();
        // Reads position, count, then lo and hi doubles in encode's order.
        int n = Math.min(buf.readVarInt(), FireArcFilterCodec.MAX_YAW_ZONES);
        List<FireArcYawZone> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            list.add(new FireArcYawZone(buf.readDouble(), buf.readDouble()));
        }
        return new YawDeadZonesPacket(pos, List.copyOf(list));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(YawDeadZonesPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            if (!(player.level() instanceof ServerLevel level)) return;

            BlockPos pos = packet.pos();
            if (!level.isLoaded(pos)) return;
            // Squared distance to the block centre against 64 squared (4096): 50 blocks (2500)
            // passes, 70 blocks (4900) is ignored.
            if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) > 64.0 * 64.0) return;

            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof AutoYawControllerBlockEntity yaw) {
                // Without FireArcFilterAccess the controller is left untouched and setChanged is
                // skipped.
                if (yaw instanceof FireArcFilterAccess access) {
                    var filter = access.fireArcFilterHandler().getStackInSlot(0);
                    // A yaw filter in slot 0 takes the zones instead of the controller, whose own
                    // zones stay unchanged in that case.
                    if (!filter.isEmpty() && filter.is(FireArcItems.YAW_FIRE_ARC_FILTER.get())) {
                        FireArcFilterCodec.writeYawZones(filter, packet.zones());
                    } else if (yaw instanceof FireArcYawControllerZones z) {
                        z.fireArcSetYawDeadZones(packet.zones());
                    }

                    // Runs even when neither write happened, for example when slot 0 holds another
                    // item and the controller lacks FireArcYawControllerZones.
                    yaw.setChanged();
                    yaw.notifyUpdate();
                }
            }
        });
    }

    public static void send(BlockPos pos, List<FireArcYawZone> zones) {
        // List.copyOf snapshots the caller's list, so later edits by the caller do not change what
        // is encoded, and a null element throws here.
        FireArcNetwork.sendToServer(new YawDeadZonesPacket(pos, List.copyOf(zones)));
    }
}
