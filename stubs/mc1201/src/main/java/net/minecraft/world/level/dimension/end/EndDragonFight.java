// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.dimension.end.EndDragonFight (SRG names).
package net.minecraft.world.level.dimension.end;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EndDragonFight {
	public EndDragonFight(ServerLevel level, long seed, Data data) {}

	/** Stand-in: nothing here reads whether the dragon was killed. */
	public void m_64085_(EnderDragon dragon) {}

	public record Data(boolean f_289680_, boolean f_289675_, boolean f_289672_, boolean f_289673_, Optional<UUID> f_289674_, Optional<BlockPos> f_289677_, Optional<List<Integer>> f_289678_) {
		public static final Data f_289709_ = new Data(true, false, false, false, Optional.empty(), Optional.empty(), Optional.empty());
	}
}
