// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.entity.EntityPersistentStorage.
package net.minecraft.world.level.entity;

import java.io.IOException;

public interface EntityPersistentStorage<T> extends AutoCloseable {
    void close() throws IOException;
}
