// Stand-in for Minecraft 1.21.1's net.minecraft.world.scores.Scoreboard: its teams.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByName = new LinkedHashMap<>();

    public PlayerTeam getPlayerTeam(String name) { return teamsByName.get(name); }
    public PlayerTeam addPlayerTeam(String name) {
        PlayerTeam team = teamsByName.get(name);
        // Returns the existing team in this stub, where Minecraft throws for a name already taken.
        if (team != null) return team;
        team = new PlayerTeam(this, name);
        teamsByName.put(name, team);
        onTeamAdded(team);
        return team;
    }
    public Collection<PlayerTeam> getPlayerTeams() { return teamsByName.values(); }
    public void onTeamAdded(PlayerTeam team) {}
}
