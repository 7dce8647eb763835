/*
 * Extends the automatic pitch controller's block entity with a one-slot filter inventory and a
 * list of pitch fire dead zones, both saved with the entity's NBT. Other code reaches them through
 * the FireArcFilterAccess and FireArcPitchControllerZones interfaces that the target gains from
 * this mixin. When the filter changes, the entity is marked changed and an update is pushed, but
 * only on the server. Replacing the zone list does both every time. The read hook runs after the
 * original read and restores the slot and the zone list. The write hook runs after the original
 * write and appends both, so the controller's own saved fields are left alone.
 */
package com.beldario.radar.firearc.mixin;

import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlockEntity;
import com.beldario.radar.firearc.FireArcFilterAccess;
import com.beldario.radar.firearc.FireArcItems;
import com.beldario.radar.firearc.FireArcPitchControllerZones;
import com.beldario.radar.firearc.persist.FireArcControllerZonePersistence;
import com.beldario.radar.firearc.types.FireArcYawZone;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Merged into AutoPitchControllerBlockEntity, so each controller instance carries its own filter
 * slot and zone list.
 */
@Mixin(value = AutoPitchControllerBlockEntity.class, remap = false)
public abstract class AutoPitchControllerBlockEntityMixin implements FireArcFilterAccess, FireArcPitchControllerZones {

    private static final String NBT_FIRE_ARC_FILTER = "FireArcFilterInv";

    /**
     * Holds at most 24 zones after fireArcSetPitchFireDeadZones. The prefix keeps the name from
     * clashing with the target's own fields.
     */
    @Unique
    private final ArrayList<FireArcYawZone> createRadarFirearc$pitchFireDeadZones = new ArrayList<>();

    @Unique
    private final ItemStackHandler createRadarFirearc$filter = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Only the pitch filter item is accepted, so any other stack is refused, including a
            // yaw filter.
            return stack.is(FireArcItems.PITCH_FIRE_ARC_FILTER.get());
        }

        @Override
        protected void onContentsChanged(int slot) {
            super.onContentsChanged(slot);
            // The cast goes through Object because the mixin class is not a subtype of the target
            // at compile time. At runtime this is the block entity.
            AutoPitchControllerBlockEntity self = (AutoPitchControllerBlockEntity) (Object) AutoPitchControllerBlockEntityMixin.this;
            // Client-side changes skip the dirty mark and the update, leaving saving and syncing
            // to the server.
            if (self.getLevel() != null && !self.getLevel().isClientSide()) {
                self.setChanged();
                self.notifyUpdate();
            }
        }
    };

    @Override
    public ItemStackHandler fireArcFilterHandler() {
        return createRadarFirearc$filter;
    }

    @Override
    public List<FireArcYawZone> fireArcGetPitchFireDeadZones() {
        // Returns an unmodifiable copy, so callers cannot alter the stored zones without going
        // through the setter.
        return List.copyOf(createRadarFirearc$pitchFireDeadZones);
    }

    /**
     * Replaces rather than merges: the old list is cleared first, so passing null or an empty list
     * removes every zone.
     */
    @Override
    public void fireArcSetPitchFireDeadZones(List<FireArcYawZone> zones) {
        createRadarFirearc$pitchFireDeadZones.clear();
        if (zones != null) {
            for (FireArcYawZone z : zones) {
                // The cap of 24 counts only accepted zones. Given 30 valid zones, the first 24 are
                // kept and the rest are ignored.
                if (createRadarFirearc$pitchFireDeadZones.size() >= 24) {
                    break;
                }
                // Negligible zones and zones whose lo exceeds hi are skipped. For example, lo 40
                // with hi 10 is dropped and does not count toward the cap.
                if (!z.isNegligible() && z.lo() <= z.hi()) {
                    createRadarFirearc$pitchFireDeadZones.add(z);
                }
            }
        }
        AutoPitchControllerBlockEntity self = (AutoPitchControllerBlockEntity) (Object) this;
        self.notifyUpdate();
        self.setChanged();
    }

    @Inject(method = "read", at = @At("TAIL"), remap = false)
    private void createRadarFirearc$readFilter(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket,
                                               CallbackInfo ci) {
        // A missing or non-compound entry empties the slot, so a read never keeps a filter left
        // over from an earlier state.
        if (compound.contains(NBT_FIRE_ARC_FILTER, Tag.TAG_COMPOUND)) {
            createRadarFirearc$filter.deserializeNBT(registries, compound.getCompound(NBT_FIRE_ARC_FILTER));
        } else {
            createRadarFirearc$filter.setStackInSlot(0, ItemStack.EMPTY);
        }
        // Zones from the persistence helper replace the list wholesale, bypassing the setter's
        // checks and its update calls.
        createRadarFirearc$pitchFireDeadZones.clear();
        createRadarFirearc$pitchFireDeadZones.addAll(FireArcControllerZonePersistence.readPitchZoneList(compound));
    }

    @Inject(method = "write", at = @At("TAIL"), remap = false)
    private void createRadarFirearc$writeFilter(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket,
                                                CallbackInfo ci) {
        // Uses the same key and helper as the read hook, which is what lets a saved entity load
        // back its filter and zones.
        compound.put(NBT_FIRE_ARC_FILTER, createRadarFirearc$filter.serializeNBT(registries));
        FireArcControllerZonePersistence.writePitchZoneList(compound, createRadarFirearc$pitchFireDeadZones);
    }
}
