// Stand-in for Minecraft 1.20.1's net.minecraft.world.scores.ScoreboardSaveData (SRG names).
package net.minecraft.world.scores;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** Stand-in: the scoreboard's teams in scoreboard.dat. */
public class ScoreboardSaveData extends SavedData {
	private final Scoreboard scoreboard;

	public ScoreboardSaveData(Scoreboard scoreboard) { this.scoreboard = scoreboard; }

	public ScoreboardSaveData m_166102_(CompoundTag tag) {
		for (String name : tag.m_128469_("Teams").m_128431_()) scoreboard.m_83492_(name);
		return this;
	}

	/**
	 * Writes Teams as a name-keyed compound; vanilla writes a list of team compounds.
	 */
	public CompoundTag m_7176_(CompoundTag tag) {
		CompoundTag teams = new CompoundTag();
		for (PlayerTeam team : scoreboard.m_83491_()) teams.m_128365_(team.m_5758_(), new CompoundTag());
		tag.m_128365_("Teams", teams);
		return tag;
	}
}
