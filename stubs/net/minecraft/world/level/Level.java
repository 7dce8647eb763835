// Stand-in for Minecraft 1.21.1's Level: block states and block entities by position, loaded chunks, entities,
// ray casts against full blocks, and NeoForge's block capability lookup.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();
    public final List<Entity> entities = new ArrayList<>();

    public Level(boolean clientSide) {
        this.isClientSide = clientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Replaces the state at pos: the old block's onRemove runs while its block entity is still there. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) {
            return false;
        }
        loadedChunks.add(chunkKey(pos));
        if (state.getBlock() == Blocks.AIR) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        // Unlike Minecraft, no onPlace, neighbour updates or sendBlockUpdated follow, whatever the
        // flags.
        old.getBlock().onRemove(old, this, pos, state, false);
        BlockEntity be = old.getBlock() != state.getBlock() ? state.getBlock().newBlockEntity(pos, state) : null;
        if (be != null) {
            be.setLevel(this);
            blockEntities.put(pos, be);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always air, with isMoving ignored; Minecraft sets the fluid state's legacy block, so
        // waterlogged blocks leave water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Sounds are heard by players' clients, which this level has none of. */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public boolean isLoaded(BlockPos pos) {
        // A chunk counts as loaded only after a setBlock inside it, until unloadChunk; Minecraft
        // asks its chunk source.
        return loadedChunks.contains(chunkKey(pos));
    }

    public void unloadChunk(BlockPos pos) {
        loadedChunks.remove(chunkKey(pos));
    }

    private static long chunkKey(BlockPos pos) {
        return ((long) (pos.getX() >> 4) << 32) | ((pos.getZ() >> 4) & 0xFFFFFFFFL);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        // Only block entities are asked; NeoForge's lookup also reaches capabilities registered
        // for blocks without one.
        BlockEntity be = getBlockEntity(pos);
        return be == null ? null : capability.getCapability(be, context);
    }

    /** The nearest full block the segment enters, with the exact point and the face it came through. */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom();
        Vec3 d = ctx.getTo().subtract(from);
        double[] o = {from.x, from.y, from.z};
        double[] v = {d.x, d.y, d.z};
        double best = Double.MAX_VALUE;
        BlockPos bestPos = null;
        Direction bestFace = null;
        // Every stored state counts as a full cube, and a segment starting inside a block misses
        // it; Minecraft clips outline shapes and reports such starts as inside hits.
        for (BlockPos pos : states.keySet()) {
            int[] b = {pos.getX(), pos.getY(), pos.getZ()};
            double tIn = 0;
            double tOut = 1;
            int axisIn = -1;
            for (int a = 0; a < 3 && tIn <= tOut; a++) {
                if (Math.abs(v[a]) < 1e-12) {
                    if (o[a] < b[a] || o[a] > b[a] + 1) tIn = 2;
                    continue;
                }
                double t0 = (b[a] - o[a]) / v[a];
                double t1 = (b[a] + 1 - o[a]) / v[a];
                if (Math.min(t0, t1) > tIn) {
                    tIn = Math.min(t0, t1);
                    axisIn = a;
                }
                tOut = Math.min(tOut, Math.max(t0, t1));
            }
            if (tIn <= tOut && tIn < best && axisIn >= 0) {
                best = tIn;
                bestPos = pos;
                Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
                bestFace = faces[axisIn][v[axisIn] > 0 ? 0 : 1];
            }
        }
        if (bestPos == null) {
            return BlockHitResult.miss(ctx.getTo(), Direction.UP, BlockPos.containing(ctx.getTo().x, ctx.getTo().y, ctx.getTo().z));
        }
        return new BlockHitResult(from.add(d.scale(best)), bestFace, bestPos, false);
    }
}
