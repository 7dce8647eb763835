package com.beldario.radar.firearc.codec;

import com.beldario.radar.firearc.types.FireArcYawZone;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * CustomData codec for the Fire-Arc filter item.
 * <p>
 * Uses one namespaced {@value #ROOT} subtag inside the item's
 * {@link DataComponents#CUSTOM_DATA} so it does not collide with anything else stored on the stack.
 * <p>
 * <b>Pitch:</b> up to {@link #MAX_PITCH_ZONES} {@code [Lo,Hi]} elevation slices under
 * {@link #PITCH_ZONES}. Legacy {@code PitchDownDeg}/{@code PitchUpDeg} symmetric values are
 * read, and removed on the next pitch write. <b>Yaw:</b> yaw zones stored as a sibling list
 * under {@link #YAW_ZONES}.
 * <p>
 * Missing legacy keys fall back to {@code 0.0}.
 */
public final class FireArcFilterCodec {

    /** Cap on stored pitch slices. */
    public static final int MAX_PITCH_ZONES = 24;
    /** Cap on stored yaw zones. */
    public static final int MAX_YAW_ZONES = 24;

    private FireArcFilterCodec() {
    }

    /** Root tag keeping our keys unambiguous inside CustomData. */
    public static final String ROOT = "CreateRadarFireArc";

    // ---- Legacy keys (pitch) ----
    private static final String PITCH_DOWN = "PitchDownDeg";
    private static final String PITCH_UP = "PitchUpDeg";

    // ---- Pitch zones (List<CompoundTag Lo/Hi>) ----
    private static final String PITCH_ZONES = "PitchZones";

    // ---- Yaw zones (List<CompoundTag Lo/Hi>) ----
    private static final String YAW_ZONES = "YawZones";

    private static CompoundTag innerRead(ItemStack stack) {
        // A stack without CUSTOM_DATA reads as EMPTY. A missing ROOT gives an empty compound, so
        // every getter returns its default.
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // Works on a copy, so reading never changes the stack.
        return data.copyTag().getCompound(ROOT);
    }

    // ---- Pitch (symmetric) ----

    /**
     * Persisted downward pitch limit in degrees (0..180).
     *
     * Falls back to the single symmetric {@link #readPitchZones} slice when the legacy value is absent.
     */
    public static double readPitchDown(ItemStack stack) {
        CompoundTag tag = innerRead(stack);
        // The legacy key wins over the zone list whenever it is present.
        if (tag.contains(PITCH_DOWN, Tag.TAG_DOUBLE)) {
            return Mth.clamp(tag.getDouble(PITCH_DOWN), 0.0, 180.0);
        }
        // Otherwise the value is derived from a single zero-straddling slice, or defaults to 0.0.
        double[] sym = legacySymmetricFromZones(readPitchZones(stack));
        return sym != null ? sym[0] : 0.0;
    }

    /** Persisted upward pitch limit in degrees (0..180). */
    public static double readPitchUp(ItemStack stack) {
        CompoundTag tag = innerRead(stack);
        if (tag.contains(PITCH_UP, Tag.TAG_DOUBLE)) {
            return Mth.clamp(tag.getDouble(PITCH_UP), 0.0, 180.0);
        }
        double[] sym = legacySymmetricFromZones(readPitchZones(stack));
        return sym != null ? sym[1] : 0.0;
    }

    @Nullable
    private static double[] legacySymmetricFromZones(List<FireArcYawZone> zones) {
        // Only one slice that contains zero maps to down/up. For example, [-30, 45] gives down 30
        // and up 45, while [10, 40] gives null.
        if (zones.size() != 1) return null;
        FireArcYawZone z = zones.getFirst();
        if (z.lo() > z.hi()) return null;
        if (z.lo() > 0 || z.hi() < 0) return null;
        return new double[]{-z.lo(), z.hi()};
    }

    /**
     * Persisted pitch slices; builds one symmetric slice from PitchDown/PitchUp when {@link #PITCH_ZONES}
     * is absent.
     */
    public static List<FireArcYawZone> readPitchZones(ItemStack stack) {
        CompoundTag tag = innerRead(stack);
        // A present list wins even when empty, and the legacy keys are then ignored. Entries are
        // read unclamped, and a missing Lo or Hi reads as 0.0.
        if (tag.contains(PITCH_ZONES, Tag.TAG_LIST)) {
            ListTag list = tag.getList(PITCH_ZONES, Tag.TAG_COMPOUND);
            List<FireArcYawZone> out = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CompoundTag t = list.getCompound(i);
                out.add(new FireArcYawZone(t.getDouble("Lo"), t.getDouble("Hi")));
            }
            return out;
        }
        List<FireArcYawZone> out = new ArrayList<>();
        double down = tag.contains(PITCH_DOWN, Tag.TAG_DOUBLE)
                ? Mth.clamp(tag.getDouble(PITCH_DOWN), 0.0, 180.0) : 0.0;
        double up = tag.contains(PITCH_UP, Tag.TAG_DOUBLE)
                ? Mth.clamp(tag.getDouble(PITCH_UP), 0.0, 180.0) : 0.0;
        // If both legacy limits are below 0.25 degrees, no slice is produced and the list is
        // empty.
        if (down >= 0.25 || up >= 0.25) {
            out.add(FireArcYawZone.singleSymmetric(down, up));
        }
        return out;
    }

    /**
     * Writes pitch slices under {@link #PITCH_ZONES}, skipping negligible and inverted ones.
     * Removes legacy {@link #PITCH_DOWN}/{@link #PITCH_UP}.
     */
    public static void writePitchZones(ItemStack stack, List<FireArcYawZone> zones) {
        // Edits a copy of the whole root and sets it back, so keys outside ROOT and other keys
        // inside ROOT are kept.
        CompoundTag root = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        CompoundTag inner = root.contains(ROOT) ? root.getCompound(ROOT).copy() : new CompoundTag();
        // The legacy keys must go, or readPitchDown/readPitchUp would keep returning them ahead of
        // the new zones.
        inner.remove(PITCH_DOWN);
        inner.remove(PITCH_UP);

        ListTag list = new ListTag();
        if (zones != null) {
            // The cap counts input entries, not written ones. With 30 zones, only the first 24 are
            // examined, and skipped ones still use up the cap.
            int cap = Math.min(zones.size(), MAX_PITCH_ZONES);
            for (int i = 0; i < cap; i++) {
                FireArcYawZone z = zones.get(i);
                if (z.isNegligible() || z.lo() > z.hi()) continue;
                CompoundTag t = new CompoundTag();
                // Pitch bounds are stored within [-180, 180].
                t.putDouble("Lo", Mth.clamp(z.lo(), -180.0, 180.0));
                t.putDouble("Hi", Mth.clamp(z.hi(), -180.0, 180.0));
                list.add(t);
            }
        }
        // The list is written even when empty, so later reads see "no slices" rather than falling
        // back to the legacy keys.
        inner.put(PITCH_ZONES, list);
        root.put(ROOT, inner);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
    }

    /**
     * Persists pitch limits; {@code down}/{@code up} in degrees, as one symmetric slice.
     *
     * Values are clamped to {@code [0,180]}.
     */
    public static void writePitch(ItemStack stack, double down, double up) {
        // Clamping happens before the slice is built. A slice the zone type treats as negligible
        // is dropped, leaving an empty list.
        writePitchZones(stack, List.of(FireArcYawZone.singleSymmetric(
                Mth.clamp(down, 0.0, 180.0), Mth.clamp(up, 0.0, 180.0))));
    }

    // ---- Yaw zones (sibling list) ----

    /**
     * Persisted yaw zones under {@link #YAW_ZONES}; empty when none were ever saved.
     */
    public static List<FireArcYawZone> readYawZones(ItemStack stack) {
        CompoundTag tag = innerRead(stack);
        List<FireArcYawZone> out = new ArrayList<>();
        // With no stored list the result is a new empty list. No legacy fallback exists for yaw.
        if (!tag.contains(YAW_ZONES, Tag.TAG_LIST)) return out;
        ListTag list = tag.getList(YAW_ZONES, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            out.add(new FireArcYawZone(t.getDouble("Lo"), t.getDouble("Hi")));
        }
        return out;
    }

    /** Writes yaw zones, skipping negligible ones. Other keys in the root tag are kept. */
    public static void writeYawZones(ItemStack stack, List<FireArcYawZone> zones) {
        CompoundTag root = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        CompoundTag inner = root.contains(ROOT) ? root.getCompound(ROOT).copy() : new CompoundTag();
        ListTag list = new ListTag();
        if (zones != null) {
            // As with pitch, at most the first 24 input entries are examined.
            int cap = Math.min(zones.size(), MAX_YAW_ZONES);
            for (int i = 0; i < cap; i++) {
                FireArcYawZone z = zones.get(i);
                // Unlike pitch, inverted zones with lo > hi are kept, and their bounds are stored
                // unclamped.
                if (z.isNegligible()) continue;
                CompoundTag t = new CompoundTag();
                t.putDouble("Lo", z.lo());
                t.putDouble("Hi", z.hi());
                list.add(t);
            }
        }
        inner.put(YAW_ZONES, list);
        root.put(ROOT, inner);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
    }
}
