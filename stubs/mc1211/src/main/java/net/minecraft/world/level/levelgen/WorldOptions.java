// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.levelgen.WorldOptions.
package net.minecraft.world.level.levelgen;

public record WorldOptions(long seed) {}
