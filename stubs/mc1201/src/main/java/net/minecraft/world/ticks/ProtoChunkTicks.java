// Stand-in for Minecraft 1.20.1's net.minecraft.world.ticks.ProtoChunkTicks (SRG names).
package net.minecraft.world.ticks;

import java.util.*;

public class ProtoChunkTicks<T> {
	private final List<SavedTick<T>> f_193291_ = new ArrayList<>();
	private final Set<SavedTick<?>> f_193292_ = new HashSet<>();
}
