// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.dimension.DimensionType (SRG names).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_63856_, int f_156647_, int f_156648_) {}
