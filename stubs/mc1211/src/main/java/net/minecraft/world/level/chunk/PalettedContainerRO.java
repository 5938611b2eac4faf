// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.PalettedContainerRO.
package net.minecraft.world.level.chunk;

public interface PalettedContainerRO<T> {
    T get(int x, int y, int z);
}
