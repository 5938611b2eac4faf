// Stand-in for Minecraft 1.21.1's net.minecraft.stats.ServerStatsCounter.
package net.minecraft.stats;

import java.util.*;
import net.minecraft.world.entity.player.*;

public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    public int getValue(Stat<?> stat) { return values.getOrDefault(stat, 0); }
    /**
     * Sums without Minecraft's cap at Integer.MAX_VALUE.
     */
    public void increment(Player player, Stat<?> stat, int amount) { values.merge(stat, amount, Integer::sum); }
}
