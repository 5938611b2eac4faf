// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth (SRG names).
package net.minecraft.util;

public final class Mth {
	private Mth() {}

	public static int m_14107_(double v) { return (int) Math.floor(v); }
	public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
	public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }

	public static float m_14177_(float deg) {
		float f = deg % 360f;
		if (f >= 180f) f -= 360f;
		if (f < -180f) f += 360f;
		return f;
	}
}
