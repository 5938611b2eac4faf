// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.NaturalSpawner (SRG names).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

public final class NaturalSpawner {
	public static void m_47029_(ServerLevel level, LevelChunk chunk, SpawnState state, boolean friendlies, boolean enemies, boolean persistent) {
		RandomSource r = level.f_46441_;
		// Unlike Minecraft, which spawns groups for each mob category under its caps, this stub
		// tries at most one zombie or pig, with a chance of 1 in 200.
		if (state.mobs >= 10 || !(enemies || friendlies && persistent) || r.m_188503_(200) != 0) return;
		int x = chunk.m_7697_().m_45604_() + r.m_188503_(16), z = chunk.m_7697_().m_45605_() + r.m_188503_(16);
		BlockPos at = new BlockPos(x, chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING, x, z) + 1, z);
		if (!level.m_8055_(at.m_7495_()).m_280555_() || !level.m_8055_(at.m_7494_()).m_60795_()) return;
		Mob mob = enemies ? new Zombie(level) : new Pig(level);
		mob.m_7678_(x + 0.5, at.m_123342_(), z + 0.5, r.m_188501_() * 360, 0);
		if (level.m_7967_(mob)) state.mobs++;
	}

	public static class SpawnState {
		private int mobs;

		public SpawnState(int mobs) { this.mobs = mobs; }
	}
}
