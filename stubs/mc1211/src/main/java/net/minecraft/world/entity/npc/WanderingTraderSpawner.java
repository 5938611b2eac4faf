// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.npc.WanderingTraderSpawner.
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;

/** Spawns nothing in the stand-in. */
public class WanderingTraderSpawner implements CustomSpawner {
    public WanderingTraderSpawner(ServerLevelData data) {}
    @Override public int tick(ServerLevel level, boolean spawnEnemies, boolean spawnFriendlies) { return 0; }
}
