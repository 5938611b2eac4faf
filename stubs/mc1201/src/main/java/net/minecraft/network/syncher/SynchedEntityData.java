// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.SynchedEntityData (SRG names).
package net.minecraft.network.syncher;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
	private static final AtomicInteger IDS = new AtomicInteger();
	private final Map<EntityDataAccessor<?>, Object> items = new HashMap<>();

	public SynchedEntityData(Entity entity) {}

	/**
	 * The owner is ignored and every class shares one counter, unlike vanilla, whose ids are per
	 * class and start after the superclass's.
	 */
	public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner) { return new EntityDataAccessor<>(IDS.getAndIncrement()); }

	public <T> void m_135372_(EntityDataAccessor<T> key, T value) { items.put(key, value); }

	@SuppressWarnings("unchecked")
	public <T> T m_135370_(EntityDataAccessor<T> key) {
		if (!items.containsKey(key)) throw new IllegalArgumentException("Unknown data id " + key.m_135015_());
		return (T) items.get(key);
	}

	public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
		if (!items.containsKey(key)) throw new IllegalArgumentException("Unknown data id " + key.m_135015_());
		items.put(key, value);
	}
}
