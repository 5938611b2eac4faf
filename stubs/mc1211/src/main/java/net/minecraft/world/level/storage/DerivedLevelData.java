// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.DerivedLevelData.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public class DerivedLevelData implements ServerLevelData {
    private final ServerLevelData wrapped;

    public DerivedLevelData(WorldData worldData, ServerLevelData wrapped) { this.wrapped = wrapped; }
    public BlockPos getSpawnPos() { return wrapped.getSpawnPos(); }
}
