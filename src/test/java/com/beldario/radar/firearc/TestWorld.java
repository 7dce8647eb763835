package com.beldario.radar.firearc;

import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlock;
import com.beldario.radar.block.controller.yaw.AutoYawControllerBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;

/** A started server, its level with a client copy, and one player on each side, joined as in single player. */
public final class TestWorld {
    public static final AutoPitchControllerBlock PITCH_BLOCK = new AutoPitchControllerBlock();
    public static final AutoYawControllerBlock YAW_BLOCK = new AutoYawControllerBlock();

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final Level client = new Level(true);
    public final ServerPlayer player = new ServerPlayer(level);
    public final Player clientPlayer = new Player(client);

    public TestWorld() {
        server.start();
        level.setClientCopy(client);
        Minecraft.getInstance().joinWorld(server, new ClientPacketListener(player), clientPlayer);
    }

    /** A pitch controller at pos whose filter face looks toward facing. */
    public <T extends BlockEntity> T pitchController(BlockPos pos, Direction facing) {
        level.setBlock(pos, PITCH_BLOCK.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, facing), 3);
        return blockEntity(pos);
    }

    public <T extends BlockEntity> T yawController(BlockPos pos, Direction facing) {
        level.setBlock(pos, YAW_BLOCK.defaultBlockState().setValue(DirectionalKineticBlock.FACING, facing), 3);
        return blockEntity(pos);
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> T blockEntity(BlockPos pos) {
        return (T) level.getBlockEntity(pos);
    }

    /** Puts the player and its client copy at x, y, z (feet), looking along yaw and pitch. */
    public void place(double x, double y, double z, float yaw, float pitch) {
        player.moveTo(x, y, z, yaw, pitch);
        clientPlayer.moveTo(x, y, z, yaw, pitch);
    }

    /** Gives both copies of the player the stack in the main hand. */
    public void hold(ItemStack stack) {
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, stack);
        clientPlayer.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, stack.copy());
    }

    public static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }
}
