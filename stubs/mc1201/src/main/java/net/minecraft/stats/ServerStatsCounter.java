// Stand-in for Minecraft 1.20.1's net.minecraft.stats.ServerStatsCounter (SRG names).
package net.minecraft.stats;

import java.util.*;

/**
 * Counts in memory only; nothing is saved.
 */
public class ServerStatsCounter {
	private final Map<Stat<?>, Integer> values = new HashMap<>();

	public void m_13023_(Stat<?> stat, int add) { values.merge(stat, add, Integer::sum); }
	public int m_13015_(Stat<?> stat) { return values.getOrDefault(stat, 0); }
}
