// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.CommandStorage (SRG names).
package net.minecraft.world.level.storage;

public class CommandStorage {
	private final DimensionDataStorage storage;

	public CommandStorage(DimensionDataStorage storage) { this.storage = storage; }

	/** Stand-in: the storage it keeps its data in. */
	public DimensionDataStorage storage() { return storage; }
}
