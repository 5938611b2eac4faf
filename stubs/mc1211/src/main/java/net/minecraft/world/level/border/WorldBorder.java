// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.border.WorldBorder.
package net.minecraft.world.level.border;

public class WorldBorder {
    private int absoluteMaxSize = 29999984;

    public void setAbsoluteMaxSize(int size) { absoluteMaxSize = size; }
}
