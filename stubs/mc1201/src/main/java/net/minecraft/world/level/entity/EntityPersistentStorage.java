// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.entity.EntityPersistentStorage (SRG names).
package net.minecraft.world.level.entity;

import java.io.*;
import java.nio.file.*;
import java.util.List;
import net.minecraft.world.entity.Entity;

public interface EntityPersistentStorage<T> extends AutoCloseable {
	/** Stand-in: writes the entities down. */
	void store(List<T> entities);

	void close() throws IOException;

	/** Stand-in: one line per entity in entities.txt under the folder; nothing is written once closed. */
	static EntityPersistentStorage<Entity> in(Path folder) {
		return new EntityPersistentStorage<>() {
			private boolean closed;

			public void store(List<Entity> all) {
				try {
					if (!closed) Files.write(Files.createDirectories(folder).resolve("entities.txt"), all.stream().map(e -> e.getClass().getSimpleName() + " " + e.m_20148_() + " " + e.m_20182_()).toList());
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}

			public void close() { closed = true; }
		};
	}
}
