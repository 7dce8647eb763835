package com.beldario.radar.firearc.types;

import net.minecraft.util.Mth;

/**
 * Forbidden yaw interval in degrees relative to turret {@code initialYaw}.
 * Also used for <b>extended pitch dead zones</b>: {@code lo}/{@code hi} are pitch angles in degrees instead of yaw.
 */
public record FireArcYawZone(double lo, double hi) {
    /**
     * Both ends are clamped to [-180, 180], so stored values outside that range load trimmed.
     */
    public FireArcYawZone {
        lo = Mth.clamp(lo, -180.0, 180.0);
        hi = Mth.clamp(hi, -180.0, 180.0);
    }

    public double forbiddenWidth() {
        if (lo <= hi) {
            return hi - lo;
        }
        // lo > hi wraps through ±180. Example: lo 170 and hi -170 give a width of 20.
        return 360.0 + hi - lo;
    }

    public boolean isNegligible() {
        // A width under 0.25 degrees, including lo == hi, is treated as no zone.
        return forbiddenWidth() < 0.25;
    }

    /**
     * Whether {@code rel} lies in this forbidden interval; the interval wraps around when {@code lo > hi}.
     */
    public boolean containsRelativeYaw(double rel) {
        if (lo <= hi) {
            // Both ends are inclusive.
            return rel >= lo && rel <= hi;
        }
        return rel >= lo || rel <= hi;
    }

    /**
     * Single zone spanning {@code [-leftDeg, +rightDeg]}, each side clamped to {@code [0,180]}.
     */
    public static FireArcYawZone singleSymmetric(double leftDeg, double rightDeg) {
        double L = Mth.clamp(leftDeg, 0.0, 180.0);
        double R = Mth.clamp(rightDeg, 0.0, 180.0);
        return new FireArcYawZone(-L, R);
    }
}
