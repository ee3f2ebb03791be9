// Stand-in for Minecraft 1.21.1 (not served here): math helpers.
package net.minecraft.util;

public final class Mth {
    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
