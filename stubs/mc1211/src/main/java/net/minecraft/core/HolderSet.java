// Stand-in for Minecraft 1.21.1's net.minecraft.core.HolderSet.
package net.minecraft.core;

public interface HolderSet<T> {}
