// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.CommandStorage.
package net.minecraft.world.level.storage;

public class CommandStorage {
    private final DimensionDataStorage storage;

    public CommandStorage(DimensionDataStorage storage) { this.storage = storage; }
}
