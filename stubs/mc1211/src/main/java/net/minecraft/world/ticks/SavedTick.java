// Stand-in for Minecraft 1.21.1's net.minecraft.world.ticks.SavedTick.
package net.minecraft.world.ticks;

import net.minecraft.core.*;

public record SavedTick<T>(T type, BlockPos pos, int delay) {}
