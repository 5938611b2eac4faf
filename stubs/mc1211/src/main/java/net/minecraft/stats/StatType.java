// Stand-in for Minecraft 1.21.1's net.minecraft.stats.StatType.
package net.minecraft.stats;

import java.util.*;
import java.util.concurrent.*;

public class StatType<T> {
    private final Map<T, Stat<T>> stats = new ConcurrentHashMap<>();

    public Stat<T> get(T value) { return stats.computeIfAbsent(value, Stat::new); }
}
