// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.LevelStorageSource.
package net.minecraft.world.level.storage;

import java.nio.file.Path;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class LevelStorageSource {
    public static class LevelStorageAccess {
        private final Path root;

        /** Stand-in: access to this world folder. */
        public LevelStorageAccess(Path root) { this.root = root; }
        public Path getLevelPath(LevelResource resource) { return root.resolve(resource.getId()).normalize(); }
        public Path getDimensionPath(ResourceKey<Level> key) {
            return key == Level.OVERWORLD ? root : key == Level.NETHER ? root.resolve("DIM-1") : key == Level.END ? root.resolve("DIM1")
                    : root.resolve("dimensions").resolve(key.location().getNamespace()).resolve(key.location().getPath());
        }
    }
}
