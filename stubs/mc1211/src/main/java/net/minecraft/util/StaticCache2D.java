// Stand-in for Minecraft 1.21.1's net.minecraft.util.StaticCache2D.
package net.minecraft.util;

public final class StaticCache2D<T> {}
