// Stand-in for Minecraft 1.21.1's math helpers: the members this mod calls.
package net.minecraft.util;

public final class Mth {
    public static final float TWO_PI = (float) (Math.PI * 2);

    private Mth() {}

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }
}
