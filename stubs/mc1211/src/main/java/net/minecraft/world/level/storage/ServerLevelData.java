// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.ServerLevelData.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.border.WorldBorder;

public interface ServerLevelData {
    BlockPos getSpawnPos();
    WorldBorder.Settings getWorldBorder();
    void setWorldBorder(WorldBorder.Settings settings);
}
