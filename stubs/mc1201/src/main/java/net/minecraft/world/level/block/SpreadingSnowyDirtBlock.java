// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SpreadingSnowyDirtBlock (SRG names).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class SpreadingSnowyDirtBlock extends Block {
	public SpreadingSnowyDirtBlock() {
		super(Kind.SOLID, BlockStateProperties.f_61451_);
		m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61451_, false));
	}

	/**
	 * Unlike Minecraft, light and water go unchecked; any non-solid block above lets grass live.
	 */
	private static boolean canBeGrass(ServerLevel level, BlockPos pos) { return !level.m_8055_(pos.m_7494_()).m_280555_(); }

	public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (!canBeGrass(level, pos)) {
			level.m_7731_(pos, Blocks.f_50493_.m_49966_(), 3);
			return;
		}
		for (int i = 0; i < 4; i++) {
			BlockPos to = pos.m_7918_(random.m_188503_(3) - 1, random.m_188503_(5) - 3, random.m_188503_(3) - 1);
			if (level.m_46749_(to) && level.m_8055_(to).m_60734_() == Blocks.f_50493_ && canBeGrass(level, to)) level.m_7731_(to, m_49966_(), 3);
		}
	}
}
