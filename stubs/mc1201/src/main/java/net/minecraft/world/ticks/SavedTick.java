// Stand-in for Minecraft 1.20.1's net.minecraft.world.ticks.SavedTick (SRG names).
package net.minecraft.world.ticks;

import net.minecraft.core.BlockPos;

public record SavedTick<T>(T f_210654_, BlockPos f_210655_, int f_210656_) {}
