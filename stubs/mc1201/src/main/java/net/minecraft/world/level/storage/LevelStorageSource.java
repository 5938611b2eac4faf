// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.LevelStorageSource (SRG names).
package net.minecraft.world.level.storage;

import java.nio.file.Path;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class LevelStorageSource {
	public static class LevelStorageAccess implements AutoCloseable {
		private final Path root;

		/** Stand-in: access to one world folder. */
		public LevelStorageAccess(Path root) { this.root = root.toAbsolutePath().normalize(); }

		public Path m_197394_(ResourceKey<Level> key) {
			if (key == Level.f_46428_) return root;
			if (key == Level.f_46429_) return root.resolve("DIM-1");
			if (key == Level.f_46430_) return root.resolve("DIM1");
			return root.resolve("dimensions").resolve(key.m_135782_().m_135827_()).resolve(key.m_135782_().m_135815_());
		}

		public Path m_78283_(LevelResource resource) { return root.resolve(resource.m_78187_()).normalize(); }

		/**
		 * Releases nothing here; Minecraft's version unlocks the world folder.
		 */
		public void close() {}
	}
}
