// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.NaturalSpawner.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

// On the persistent spawn ticks, one zombie on a chunk's middle, up to one mob per ticking chunk.
public class NaturalSpawner {
    public static SpawnState createState(int chunks, Iterable<Entity> entities) {
        SpawnState state = new SpawnState(chunks);
        for (Entity e : entities) if (e instanceof LivingEntity && !(e instanceof Player)) state.mobs++;
        return state;
    }
    public static void spawnForChunk(ServerLevel level, LevelChunk chunk, SpawnState state, boolean spawnFriendlies, boolean spawnEnemies, boolean spawnPersistent) {
        // spawnFriendlies is ignored, and the cap is one mob per chunk, where Minecraft caps each
        // mob category.
        if (!spawnPersistent || !spawnEnemies || state.mobs >= state.chunks) return;
        int x = chunk.getPos().getMinBlockX() + 8, z = chunk.getPos().getMinBlockZ() + 8;
        Entity mob = EntityType.ZOMBIE.create(level);
        mob.setPos(x + 0.5, chunk.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z) + 1, z + 0.5);
        level.addFreshEntity(mob);
        state.mobs++;
    }

    public static class SpawnState {
        private final int chunks;
        private int mobs;

        SpawnState(int chunks) { this.chunks = chunks; }
    }
}
