// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.dimension.DimensionType.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasCeiling, int minY, int height, float ambientLight) {}
