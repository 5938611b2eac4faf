// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.material.Fluid.
package net.minecraft.world.level.material;

public class Fluid {}
