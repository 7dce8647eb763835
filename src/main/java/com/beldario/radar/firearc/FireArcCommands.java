/*
 * Registers the command "/radarfirearc controller_angle min max", which sets one fire dead zone on
 * the pitch or yaw controller the player looks at within six blocks. The two arguments are sorted
 * and turned into magnitudes clamped to 0..180. They are then written to the first target that
 * applies: a matching filter item in the controller's slot 0, the controller's zone list, or
 * (pitch only) its legacy magnitude setter. After the write, the block entity is marked changed
 * and a block update is sent. The pitch reply reads the values back from the target that was
 * written.
 */
package com.beldario.radar.firearc;

import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlockEntity;
import com.beldario.radar.block.controller.yaw.AutoYawControllerBlockEntity;
import com.beldario.radar.firearc.codec.FireArcFilterCodec;
import com.beldario.radar.firearc.types.FireArcYawZone;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Subscribes onRegisterCommands on the game event bus, where RegisterCommandsEvent fires.
 */
@EventBusSubscriber(modid = CreateRadarFireArc.MODID)
public final class FireArcCommands {
    private FireArcCommands() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();
        // Argument order doesn't matter, since setControllerAngle sorts the two values. Each
        // accepts -180 to 360, and Brigadier rejects other values before execution.
        d.register(Commands.literal("radarfirearc")
                .then(Commands.literal("controller_angle")
                        .then(Commands.argument("min", FloatArgumentType.floatArg(-180f, 360f))
                                .then(Commands.argument("max", FloatArgumentType.floatArg(-180f, 360f))
                                        .executes(ctx -> {
                                            float min = FloatArgumentType.getFloat(ctx, "min");
                                            float max = FloatArgumentType.getFloat(ctx, "max");
                                            setControllerAngle(ctx.getSource(), min, max);
                                            // Success count for Brigadier. Failures inside
                                            // setControllerAngle go through sendFailure and still
                                            // return 1.
                                            return 1;
                                        })))));
    }

    private static void setControllerAngle(CommandSourceStack source, float minIn, float maxIn)
            throws CommandSyntaxException {
        // Throws CommandSyntaxException when the source is not a player, such as the server
        // console; Brigadier reports it as a command error.
        ServerPlayer player = source.getPlayerOrException();
        ServerLevel level = player.serverLevel();

        // Six-block reach measured from the eyes.
        var hit = raycastBlock(player, 6.0);
        if (hit.getType() != HitResult.Type.BLOCK) {
            source.sendFailure(Component.literal("Not looking at a block."));
            return;
        }

        BlockPos pos = hit.getBlockPos();
        // Only the block entity's type chooses the branch below; the block itself is not checked.
        BlockEntity be = level.getBlockEntity(pos);
        if (be == null) {
            source.sendFailure(Component.literal("That block has no block entity."));
            return;
        }

        if (be instanceof AutoPitchControllerBlockEntity pitch) {
            // Sorting makes the smaller argument the downward side. Example: -30 and 45 give down
            // 30, up 45. With -60 and -10, both sides take absolute values, giving down 60, up 10.
            double down = Math.abs(Math.min(minIn, maxIn));
            double up = Math.abs(Math.max(minIn, maxIn));
            // The argument bound is 360, so this clamp matters: a max of 270 gives up 180.
            down = Mth.clamp(down, 0, 180);
            up = Mth.clamp(up, 0, 180);
            // Precedence is a pitch filter item in slot 0 first, then the zone interface, then the
            // legacy setter. Only one target is written.
            if (pitch instanceof FireArcFilterAccess acc) {
                ItemStack filter = acc.fireArcFilterHandler().getStackInSlot(0);
                if (!filter.isEmpty() && filter.is(FireArcItems.PITCH_FIRE_ARC_FILTER.get())) {
                    FireArcFilterCodec.writePitch(filter, down, up);
                } else if (pitch instanceof FireArcPitchControllerZones z) {
                    z.fireArcSetPitchFireDeadZones(List.of(FireArcYawZone.singleSymmetric(down, up)));
                } else {
                    pitch.setPitchFireDeadFromLegacyMagnitudes(down, up);
                }
            } else if (pitch instanceof FireArcPitchControllerZones z) {
                z.fireArcSetPitchFireDeadZones(List.of(FireArcYawZone.singleSymmetric(down, up)));
            } else {
                pitch.setPitchFireDeadFromLegacyMagnitudes(down, up);
            }
            // Marks the block entity dirty and sends a block update with UPDATE_ALL, so the change is
            // saved and clients receive it.
            be.setChanged();
            level.sendBlockUpdated(pos, be.getBlockState(), be.getBlockState(), Block.UPDATE_ALL);
            // Re-reads slot 0 after the write, so the reply reflects what the filter now stores.
            ItemStack fAfter =
                    pitch instanceof FireArcFilterAccess acc2 ? acc2.fireArcFilterHandler().getStackInSlot(0) : ItemStack.EMPTY;
            double msgDown;
            double msgUp;
            // Mirrors the write precedence, so the reported numbers come from the target that was
            // written.
            if (!fAfter.isEmpty() && fAfter.is(FireArcItems.PITCH_FIRE_ARC_FILTER.get())) {
                msgDown = FireArcFilterCodec.readPitchDown(fAfter);
                msgUp = FireArcFilterCodec.readPitchUp(fAfter);
            } else if (pitch instanceof FireArcPitchControllerZones z) {
                // Both values are 0 unless the list is exactly one zone that contains zero.
                msgDown = symmetricPitchDownDeg(z.fireArcGetPitchFireDeadZones());
                msgUp = symmetricPitchUpDeg(z.fireArcGetPitchFireDeadZones());
            } else {
                msgDown = pitch.getPitchFireDeadDownDeg();
                msgUp = pitch.getPitchFireDeadUpDeg();
            }
            // The false flag keeps the feedback from being broadcast to other operators.
            source.sendSuccess(
                    () -> Component.literal(
                            "Pitch no-fire zone (from mount zero): down " + msgDown + "°, up " + msgUp + "°"),
                    false);
            return;
        }

        if (be instanceof AutoYawControllerBlockEntity yaw) {
            // Same sorting and absolute values as the pitch branch, named left and right here; the
            // clamp is applied inline.
            double left = Math.abs(Math.min(minIn, maxIn));
            double right = Math.abs(Math.max(minIn, maxIn));
            List<FireArcYawZone> zones = List.of(FireArcYawZone.singleSymmetric(
                    Mth.clamp(left, 0, 180),
                    Mth.clamp(right, 0, 180)));
            // Yaw filter item first, then the zone interface. A yaw controller that implements
            // neither interface receives no write.
            if (yaw instanceof FireArcFilterAccess acc) {
                ItemStack filter = acc.fireArcFilterHandler().getStackInSlot(0);
                if (!filter.isEmpty() && filter.is(FireArcItems.YAW_FIRE_ARC_FILTER.get())) {
                    FireArcFilterCodec.writeYawZones(filter, zones);
                } else if (yaw instanceof FireArcYawControllerZones z) {
                    z.fireArcSetYawDeadZones(zones);
                }
            } else if (yaw instanceof FireArcYawControllerZones z) {
                z.fireArcSetYawDeadZones(zones);
            }
            be.setChanged();
            level.sendBlockUpdated(pos, be.getBlockState(), be.getBlockState(), Block.UPDATE_ALL);
            // Unlike the pitch reply, this message doesn't echo the stored values.
            source.sendSuccess(
                    () -> Component.literal("Yaw dead zones: single wedge (GUI for multiple)."),
                    false);
            return;
        }

        // Reached for any block entity that is neither controller type.
        source.sendFailure(Component.literal("That isn't a pitch or yaw controller."));
    }

    /**
     * Converts a pitch zone list back to a down magnitude. For one zone with lo <= 0 <= hi it
     * returns -lo, so lo -30, hi 45 gives 30. An empty list, several zones, or a zone not
     * containing zero give 0.
     */
    private static double symmetricPitchDownDeg(List<FireArcYawZone> zones) {
        if (zones.size() != 1) {
            return 0;
        }
        var z = zones.getFirst();
        // only a single zone spanning zero maps to down/up magnitudes
        if (z.lo() <= z.hi() && z.lo() <= 0 && z.hi() >= 0) {
            return -z.lo();
        }
        return 0;
    }

    /**
     * Counterpart for the up side: the same zone check returns hi (45 in that example), and 0
     * otherwise.
     */
    private static double symmetricPitchUpDeg(List<FireArcYawZone> zones) {
        if (zones.size() != 1) {
            return 0;
        }
        var z = zones.getFirst();
        if (z.lo() <= z.hi() && z.lo() <= 0 && z.hi() >= 0) {
            return z.hi();
        }
        return 0;
    }

    /**
     * Casts a ray from the eyes along the view direction. OUTLINE uses block outline shapes and
     * fluids are skipped, so aiming through water still reaches the block. A miss returns a result
     * of type MISS, which the caller checks.
     */
    private static BlockHitResult raycastBlock(ServerPlayer player, double distance) {
        Vec3 eye = player.getEyePosition();
        // A partial tick of 1.0 gives the current look direction.
        Vec3 look = player.getViewVector(1.0f);
        Vec3 end = eye.add(look.scale(distance));
        ClipContext ctx = new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player);
        return player.level().clip(ctx);
    }
}
