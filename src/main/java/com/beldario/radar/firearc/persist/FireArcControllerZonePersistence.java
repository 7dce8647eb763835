/*
 * Converts lists of forbidden angle intervals, one for yaw and one for pitch, to and from NBT,
 * each entry a compound holding Lo and Hi doubles. Readers try the extended list key, then the
 * core list key, then an older pair of degree fields, and return an empty mutable list if none
 * yields a zone. Writers store only under the extended keys, so after a write that key wins on the
 * next read. Both directions keep at most 24 entries and drop negligible zones, and pitch also
 * drops wrapping zones.
 */
package com.beldario.radar.firearc.persist;

import com.beldario.radar.firearc.types.FireArcYawZone;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.Mth;

/**
 * Persists extended yaw and pitch dead zones in NBT. Reading falls back to the core zone lists
 * and then to the legacy symmetric degree fields.
 */
public final class FireArcControllerZonePersistence {
    public static final String EXT_YAW_ZONES = "FireArcExtYawDeadZones";
    public static final String EXT_PITCH_ZONES = "FireArcExtPitchFireDeadZones";
    private static final String CORE_YAW_ZONES = "YawDeadZones";
    private static final String CORE_PITCH_ZONES = "PitchDeadZones";

    private FireArcControllerZonePersistence() {
    }

    public static List<FireArcYawZone> readYawZoneList(CompoundTag compound) {
        if (compound.contains(EXT_YAW_ZONES, Tag.TAG_LIST)) {
            return zonesFromCompoundList(compound.getList(EXT_YAW_ZONES, Tag.TAG_COMPOUND), false);
        }
        if (compound.contains(CORE_YAW_ZONES, Tag.TAG_LIST)) {
            return zonesFromCompoundList(compound.getList(CORE_YAW_ZONES, Tag.TAG_COMPOUND), false);
        }
        // Entered when either side is present, and a missing side counts as 0; left 30 and right
        // 45 give one zone with Lo -30 and Hi 45.
        if (compound.contains("YawFireDeadLeftDeg", Tag.TAG_DOUBLE)
                || compound.contains("YawFireDeadRightDeg", Tag.TAG_DOUBLE)) {
            double l = compound.contains("YawFireDeadLeftDeg", Tag.TAG_DOUBLE)
                    ? Mth.clamp(compound.getDouble("YawFireDeadLeftDeg"), 0, 180) : 0.0;
            double r = compound.contains("YawFireDeadRightDeg", Tag.TAG_DOUBLE)
                    ? Mth.clamp(compound.getDouble("YawFireDeadRightDeg"), 0, 180) : 0.0;
            // Both sides at or below 0.001, including negatives clamped to 0, mean no dead zone,
            // so the method falls through to the empty list.
            if (l > 1.0E-3 || r > 1.0E-3) {
                return new ArrayList<>(List.of(FireArcYawZone.singleSymmetric(l, r)));
            }
        }
        return new ArrayList<>();
    }

    public static void writeYawZoneList(CompoundTag compound, List<FireArcYawZone> zones) {
        compound.put(EXT_YAW_ZONES, toListTagYaw(zones));
    }

    public static List<FireArcYawZone> readPitchZoneList(CompoundTag compound) {
        if (compound.contains(EXT_PITCH_ZONES, Tag.TAG_LIST)) {
            return zonesFromCompoundList(compound.getList(EXT_PITCH_ZONES, Tag.TAG_COMPOUND), true);
        }
        if (compound.contains(CORE_PITCH_ZONES, Tag.TAG_LIST)) {
            return zonesFromCompoundList(compound.getList(CORE_PITCH_ZONES, Tag.TAG_COMPOUND), true);
        }
        // Unlike yaw, no presence check guards this block; absent fields read as 0 and end in the
        // empty list.
        double down = compound.contains("PitchFireDeadDownDeg", Tag.TAG_DOUBLE)
                ? Mth.clamp(compound.getDouble("PitchFireDeadDownDeg"), 0, 180) : 0.0;
        double up = compound.contains("PitchFireDeadUpDeg", Tag.TAG_DOUBLE)
                ? Mth.clamp(compound.getDouble("PitchFireDeadUpDeg"), 0, 180) : 0.0;
        if (down > 1.0E-3 || up > 1.0E-3) {
            // Down becomes the negative bound and up the positive one, so down 20 and up 10 yield
            // Lo -20 and Hi 10.
            return new ArrayList<>(List.of(FireArcYawZone.singleSymmetric(down, up)));
        }
        return new ArrayList<>();
    }

    public static void writePitchZoneList(CompoundTag compound, List<FireArcYawZone> zones) {
        compound.put(EXT_PITCH_ZONES, toListTagPitch(zones));
    }

    /**
     * Reads at most 24 non-negligible zones; pitch zones must not wrap ({@code lo <= hi}).
     */
    private static List<FireArcYawZone> zonesFromCompoundList(ListTag list, boolean pitch) {
        List<FireArcYawZone> out = new ArrayList<>();
        // Only kept zones count toward the cap of 24, so dropped entries do not use up slots.
        for (int i = 0; i < list.size() && out.size() < 24; i++) {
            CompoundTag c = list.getCompound(i);
            // The record constructor clamps both bounds to [-180, 180] before the checks below.
            FireArcYawZone z = new FireArcYawZone(c.getDouble("Lo"), c.getDouble("Hi"));
            if (pitch) {
                // Lo above Hi means the interval wraps through ±180; Lo 170 and Hi -170 is 20
                // degrees wide, so yaw keeps it but pitch drops it.
                if (!z.isNegligible() && z.lo() <= z.hi()) {
                    out.add(z);
                }
            } else if (!z.isNegligible()) {
                out.add(z);
            }
        }
        return out;
    }

    private static ListTag toListTagYaw(List<FireArcYawZone> zones) {
        ListTag list = new ListTag();
        if (zones == null) {
            return list;
        }
        // Here the cap counts input positions: negligible zones among the first 24 still use
        // slots, and entries past index 23 are never written.
        int cap = Math.min(zones.size(), 24);
        for (int i = 0; i < cap; i++) {
            FireArcYawZone z = zones.get(i);
            if (z.isNegligible()) {
                continue;
            }
            CompoundTag c = new CompoundTag();
            c.putDouble("Lo", z.lo());
            c.putDouble("Hi", z.hi());
            list.add(c);
        }
        return list;
    }

    private static ListTag toListTagPitch(List<FireArcYawZone> zones) {
        ListTag list = new ListTag();
        if (zones == null) {
            return list;
        }
        int cap = Math.min(zones.size(), 24);
        for (int i = 0; i < cap; i++) {
            FireArcYawZone z = zones.get(i);
            // Applies the same filter as reading, so a written pitch list reads back with the same
            // zones.
            if (z.isNegligible() || z.lo() > z.hi()) {
                continue;
            }
            CompoundTag c = new CompoundTag();
            c.putDouble("Lo", Mth.clamp(z.lo(), -180.0, 180.0));
            c.putDouble("Hi", Mth.clamp(z.hi(), -180.0, 180.0));
            list.add(c);
        }
        return list;
    }
}
