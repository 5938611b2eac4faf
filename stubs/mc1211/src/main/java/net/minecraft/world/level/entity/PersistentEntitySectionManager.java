// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.entity.PersistentEntitySectionManager.
package net.minecraft.world.level.entity;

import java.io.IOException;

// The stand-in keeps entities in memory only; closing releases the storage.
public class PersistentEntitySectionManager<T> implements AutoCloseable {
    private final EntityPersistentStorage<T> permanentStorage;

    public PersistentEntitySectionManager(EntityPersistentStorage<T> permanentStorage) { this.permanentStorage = permanentStorage; }
    public void close() throws IOException { permanentStorage.close(); }
}
