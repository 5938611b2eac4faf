// Stand-in for Minecraft 1.20.1's net.minecraft.world.scores.PlayerTeam (SRG names).
package net.minecraft.world.scores;

public class PlayerTeam {
	private final String name;

	public PlayerTeam(Scoreboard scoreboard, String name) { this.name = name; }

	public String m_5758_() { return name; }
}
