// Stand-in for Minecraft 1.20.1's net.minecraft.stats.Stat (SRG names).
package net.minecraft.stats;

public class Stat<T> {}
