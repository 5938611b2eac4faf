// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.CustomSpawner.
package net.minecraft.world.level;

import net.minecraft.server.level.*;

public interface CustomSpawner {
    int tick(ServerLevel level, boolean spawnEnemies, boolean spawnFriendlies);
}
