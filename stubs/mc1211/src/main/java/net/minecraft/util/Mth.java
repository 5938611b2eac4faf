// Stand-in for Minecraft 1.21.1's net.minecraft.util.Mth.
package net.minecraft.util;

public class Mth {
    public static float clamp(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float wrapDegrees(float d) { float f = d % 360f; return f >= 180f ? f - 360f : f < -180f ? f + 360f : f; }
    public static float lerp(float delta, float a, float b) { return a + delta * (b - a); }
}
