// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.levelgen.PatrolSpawner.
package net.minecraft.world.level.levelgen;

import net.minecraft.server.level.*;
import net.minecraft.world.level.*;

/** Spawns nothing in the stand-in. */
public class PatrolSpawner implements CustomSpawner {
    @Override public int tick(ServerLevel level, boolean spawnEnemies, boolean spawnFriendlies) { return 0; }
}
