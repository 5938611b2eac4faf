// Stand-in for Minecraft 1.21.1's net.minecraft.world.ticks.ProtoChunkTicks.
package net.minecraft.world.ticks;

import java.util.*;

public class ProtoChunkTicks<T> {
    private final List<SavedTick<T>> ticks = new ArrayList<>();
    private final Set<SavedTick<?>> ticksPerPosition = new HashSet<>();
}
