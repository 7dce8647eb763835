/*
 * Extends the automatic yaw controller's block entity with a one-slot filter inventory and a list
 * of yaw fire dead zones. These are exposed through FireArcFilterAccess and
 * FireArcYawControllerZones and saved with the entity's NBT. Filter changes mark the entity
 * changed and push an update only on the server, while setting the zones always does both. Read
 * and write hooks run after the original methods. They restore or append the filter under its own
 * key and the zones through FireArcControllerZonePersistence.
 */
package com.beldario.radar.firearc.mixin;

import com.beldario.radar.block.controller.yaw.AutoYawControllerBlockEntity;
import com.beldario.radar.firearc.FireArcFilterAccess;
import com.beldario.radar.firearc.FireArcItems;
import com.beldario.radar.firearc.FireArcYawControllerZones;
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

@Mixin(value = AutoYawControllerBlockEntity.class, remap = false)
public abstract class AutoYawControllerBlockEntityMixin implements FireArcFilterAccess, FireArcYawControllerZones {

    private static final String NBT_FIRE_ARC_FILTER = "FireArcFilterInv";

    /**
     * Has no size limit, unlike the pitch list. The prefix keeps the name from clashing with the
     * target's fields.
     */
    @Unique
    private final ArrayList<FireArcYawZone> createRadarFirearc$yawDeadZones = new ArrayList<>();

    @Unique
    private final ItemStackHandler createRadarFirearc$filter = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Only the yaw filter item fits, so a pitch filter or any other stack is refused.
            return stack.is(FireArcItems.YAW_FIRE_ARC_FILTER.get());
        }

        @Override
        protected void onContentsChanged(int slot) {
            super.onContentsChanged(slot);
            // The cast through Object is required because the mixin is not a compile-time subtype
            // of the block entity.
            AutoYawControllerBlockEntity self = (AutoYawControllerBlockEntity) (Object) AutoYawControllerBlockEntityMixin.this;
            // Skipped on the client and when the entity has no level yet, as it may during
            // loading.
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
    public List<FireArcYawZone> fireArcGetYawDeadZones() {
        // Returns an unmodifiable copy, so the stored list changes only through the setter or a
        // read.
        return List.copyOf(createRadarFirearc$yawDeadZones);
    }

    @Override
    public void fireArcSetYawDeadZones(List<FireArcYawZone> zones) {
        // Clearing first makes this a full replacement; null or an empty list leaves no zones.
        createRadarFirearc$yawDeadZones.clear();
        if (zones != null) {
            for (FireArcYawZone z : zones) {
                // Only negligible zones are filtered out. There is no count cap and no lo-to-hi
                // order check, so every other zone is kept as given.
                if (!z.isNegligible()) {
                    createRadarFirearc$yawDeadZones.add(z);
                }
            }
        }
        AutoYawControllerBlockEntity self = (AutoYawControllerBlockEntity) (Object) this;
        self.notifyUpdate();
        self.setChanged();
    }

    @Inject(method = "read", at = @At("TAIL"), remap = false)
    private void createRadarFirearc$readFilter(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket,
                                               CallbackInfo ci) {
        // A missing or non-compound entry resets the slot to empty instead of keeping the previous
        // stack.
        if (compound.contains(NBT_FIRE_ARC_FILTER, Tag.TAG_COMPOUND)) {
            createRadarFirearc$filter.deserializeNBT(registries, compound.getCompound(NBT_FIRE_ARC_FILTER));
        } else {
            createRadarFirearc$filter.setStackInSlot(0, ItemStack.EMPTY);
        }
        // Zones read here replace the list directly, without the setter's negligible check or its
        // update calls.
        createRadarFirearc$yawDeadZones.clear();
        createRadarFirearc$yawDeadZones.addAll(FireArcControllerZonePersistence.readYawZoneList(compound));
    }

    @Inject(method = "write", at = @At("TAIL"), remap = false)
    private void createRadarFirearc$writeFilter(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket,
                                                CallbackInfo ci) {
        // Must mirror the read hook's key and helper, or saved filters and zones would not load
        // back.
        compound.put(NBT_FIRE_ARC_FILTER, createRadarFirearc$filter.serializeNBT(registries));
        FireArcControllerZonePersistence.writeYawZoneList(compound, createRadarFirearc$yawDeadZones);
    }
}
