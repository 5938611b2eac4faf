// Stand-in for Minecraft 1.20.1's net.minecraft.stats.StatType (SRG names).
package net.minecraft.stats;

import java.util.*;

public class StatType<T> {
	private final Map<T, Stat<T>> stats = new HashMap<>();

	public synchronized Stat<T> m_12902_(T value) { return stats.computeIfAbsent(value, v -> new Stat<>()); }
}
