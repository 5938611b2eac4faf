// Stand-in for Minecraft 1.20.1's net.minecraft.world.scores.Scoreboard (SRG names).
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in: its teams only. */
public class Scoreboard {
	/**
	 * Only teams are kept; vanilla's Scoreboard also holds objectives and scores.
	 */
	private final Map<String, PlayerTeam> teamsByName = new LinkedHashMap<>();

	public PlayerTeam m_83489_(String name) { return teamsByName.get(name); }

	public PlayerTeam m_83492_(String name) {
		PlayerTeam team = teamsByName.get(name);
		if (team != null) return team;
		team = new PlayerTeam(this, name);
		teamsByName.put(name, team);
		m_7650_(team);
		return team;
	}

	public Collection<PlayerTeam> m_83491_() { return teamsByName.values(); }
	public void m_7650_(PlayerTeam team) {}
}
