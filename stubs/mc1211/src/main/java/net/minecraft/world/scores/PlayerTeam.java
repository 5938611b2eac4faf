// Stand-in for Minecraft 1.21.1's net.minecraft.world.scores.PlayerTeam.
package net.minecraft.world.scores;

public class PlayerTeam {
    private final String name;

    /**
     * The scoreboard is ignored here, though Minecraft's team keeps it.
     */
    public PlayerTeam(Scoreboard scoreboard, String name) { this.name = name; }
    public String getName() { return name; }
}
