// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.npc.CatSpawner.
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.*;
import net.minecraft.world.level.*;

/** Spawns nothing in the stand-in. */
public class CatSpawner implements CustomSpawner {
    @Override public int tick(ServerLevel level, boolean spawnEnemies, boolean spawnFriendlies) { return 0; }
}
