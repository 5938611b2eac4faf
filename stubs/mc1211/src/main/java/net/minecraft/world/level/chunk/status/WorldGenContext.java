// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.status.WorldGenContext.
package net.minecraft.world.level.chunk.status;

import net.minecraft.server.level.*;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Lacks the game's structure template manager.
 */
public record WorldGenContext(ServerLevel level, ChunkGenerator generator, ThreadedLevelLightEngine lightEngine) {}
