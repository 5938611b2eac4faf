// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.levelgen.structure.Structure.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {}
