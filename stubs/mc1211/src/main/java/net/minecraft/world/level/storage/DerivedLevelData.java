// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.DerivedLevelData.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.border.WorldBorder;

public class DerivedLevelData implements ServerLevelData {
    private final ServerLevelData wrapped;

    public DerivedLevelData(WorldData worldData, ServerLevelData wrapped) { this.wrapped = wrapped; }
    public BlockPos getSpawnPos() { return wrapped.getSpawnPos(); }
    public WorldBorder.Settings getWorldBorder() { return wrapped.getWorldBorder(); }
    public void setWorldBorder(WorldBorder.Settings settings) {}
}
