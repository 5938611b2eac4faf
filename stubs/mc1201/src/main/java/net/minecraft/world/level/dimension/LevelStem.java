// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.dimension.LevelStem (SRG names).
package net.minecraft.world.level.dimension;

import net.minecraft.core.Holder;
import net.minecraft.world.level.chunk.ChunkGenerator;

public record LevelStem(Holder<DimensionType> f_63975_, ChunkGenerator f_63976_) {}
