// Stand-in for Minecraft 1.20.1's net.minecraft.server.ServerScoreboard (SRG names).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.ScoreboardSaveData;

/** Stand-in: a change to it marks its saved data dirty. */
public class ServerScoreboard extends Scoreboard {
	private final List<Runnable> dirtyListeners = new ArrayList<>();

	@Override
	public void m_7650_(PlayerTeam team) {
		super.m_7650_(team);
		dirtyListeners.forEach(Runnable::run);
	}

	public ScoreboardSaveData m_180014_() {
		ScoreboardSaveData data = new ScoreboardSaveData(this);
		dirtyListeners.add(data::m_77762_);
		return data;
	}

	public ScoreboardSaveData m_180015_(CompoundTag tag) { return m_180014_().m_166102_(tag); }
}
