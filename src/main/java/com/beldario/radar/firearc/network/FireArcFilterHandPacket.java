/*
 * Sends edited dead zones for a fire-arc filter item held in the player's hand and writes them
 * onto that stack on the server. sendPitch and sendYaw choose the kind through the pitch flag and
 * set the two spare doubles to zero; encode and decode carry the flags, the doubles and a clamped
 * zone list; handle checks that the held item is the matching filter before writing. No position
 * or reach check is involved, since the target is the sender's own held stack.
 */
package com.beldario.radar.firearc.network;

import com.beldario.radar.firearc.CreateRadarFireArc;
import com.beldario.radar.firearc.FireArcItems;
import com.beldario.radar.firearc.codec.FireArcFilterCodec;
import com.beldario.radar.firearc.types.FireArcYawZone;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * mainHand picks the hand (false means off hand); pitch picks the zone cap, the filter item that
 * must be held and which codec write is used.
 */
public record FireArcFilterHandPacket(
        boolean mainHand,
        boolean pitch,
        // sent over the wire but not read by the handler
        double unused1,
        double unused2,
        List<FireArcYawZone> deadZones
) implements CustomPacketPayload {

    public static final Type<FireArcFilterHandPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(CreateRadarFireArc.MODID, "fire_arc_filter_hand"));

    public static final StreamCodec<FriendlyByteBuf, FireArcFilterHandPacket> STREAM_CODEC =
            StreamCodec.ofMember(FireArcFilterHandPacket::encode, FireArcFilterHandPacket::decode);

    private void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(mainHand);
        buf.writeBoolean(pitch);
        buf.writeDouble(unused1);
        buf.writeDouble(unused2);

        // The cap follows the edited list's kind. Keep it matching decode so the stream stays
        // aligned.
        int cap = pitch ? FireArcFilterCodec.MAX_PITCH_ZONES : FireArcFilterCodec.MAX_YAW_ZONES;
        // Example: with pitch false and a list one longer than MAX_YAW_ZONES, only the first
        // MAX_YAW_ZONES zones are written.
        int n = Math.min(deadZones.size(), cap);
        buf.writeVarInt(n);
        for (int i = 0; i < n; i++) {
            FireArcYawZone z = deadZones.get(i);
            buf.writeDouble(z.lo());
            buf.writeDouble(z.hi());
        }
    }

    private static FireArcFilterHandPacket decode(FriendlyByteBuf buf) {
        // Field order must match encode exactly: two booleans, two doubles, a VarInt count, then
        // lo and hi pairs.
        boolean main = buf.readBoolean();
        boolean pitch = buf.readBoolean();

        double u1 = buf.readDouble();
        double u2 = buf.readDouble();

        // The pitch flag read just above picks the cap, so it has to be read before the count.
        int cap = pitch ? FireArcFilterCodec.MAX_PITCH_ZONES : FireArcFilterCodec.MAX_YAW_ZONES;
        int n = Math.min(buf.readVarInt(), cap);

        List<FireArcYawZone> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            list.add(new FireArcYawZone(buf.readDouble(), buf.readDouble()));
        }

        return new FireArcFilterHandPacket(main, pitch, u1, u2, List.copyOf(list));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(FireArcFilterHandPacket packet, IPayloadContext context) {
        // Runs on the main server thread, where inventory access belongs.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            InteractionHand hand = packet.mainHand() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            ItemStack stack = player.getItemInHand(hand);
            // An empty hand, or a stack of the other filter kind below, ends the handler without
            // change, so a pitch packet cannot write to a yaw filter or the reverse.
            if (stack.isEmpty()) return;

            if (packet.pitch()) {
                if (!stack.is(FireArcItems.PITCH_FIRE_ARC_FILTER.get())) return;
                FireArcFilterCodec.writePitchZones(stack, packet.deadZones());
            } else {
                if (!stack.is(FireArcItems.YAW_FIRE_ARC_FILTER.get())) return;
                FireArcFilterCodec.writeYawZones(stack, packet.deadZones());
            }
            // Marks the inventory changed after the held stack was written in place.
            player.getInventory().setChanged();
        });
    }

    public static void sendPitch(InteractionHand hand, List<FireArcYawZone> zones) {
        // Both spare doubles are zero; the handler ignores them.
        FireArcNetwork.sendToServer(new FireArcFilterHandPacket(hand == InteractionHand.MAIN_HAND, true, 0, 0, zones));
    }

    public static void sendYaw(InteractionHand hand, List<FireArcYawZone> zones) {
        FireArcNetwork.sendToServer(new FireArcFilterHandPacket(hand == InteractionHand.MAIN_HAND, false, 0, 0, zones));
    }
}
