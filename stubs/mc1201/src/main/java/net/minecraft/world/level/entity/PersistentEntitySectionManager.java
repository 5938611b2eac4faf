// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.entity.PersistentEntitySectionManager (SRG names).
package net.minecraft.world.level.entity;

import java.io.IOException;
import java.util.*;
import java.util.function.Supplier;

public class PersistentEntitySectionManager<T> implements AutoCloseable {
	private final EntityPersistentStorage<T> f_157493_;
	private final Supplier<Iterable<T>> loaded;

	public PersistentEntitySectionManager(EntityPersistentStorage<T> storage, Supplier<Iterable<T>> loaded) {
		f_157493_ = storage;
		this.loaded = loaded;
	}

	/**
	 * Stores every loaded entity in one call; Minecraft stores them chunk by chunk.
	 */
	public void close() throws IOException {
		List<T> all = new ArrayList<>();
		loaded.get().forEach(all::add);
		f_157493_.store(all);
		f_157493_.close();
	}
}
