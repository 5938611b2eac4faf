// Stand-in for Minecraft 1.21.1's net.minecraft.server.ServerScoreboard: a change marks the saved data dirty.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.ScoreboardSaveData;

public class ServerScoreboard extends Scoreboard {
    private final List<Runnable> dirtyListeners = new ArrayList<>();

    /**
     * Only adding a team marks the data dirty here; vanilla also does so on score, objective and
     * other team changes.
     */
    @Override public void onTeamAdded(PlayerTeam team) {
        super.onTeamAdded(team);
        dirtyListeners.forEach(Runnable::run);
    }
    public SavedData.Factory<ScoreboardSaveData> dataFactory() {
        return new SavedData.Factory<>(this::createData, (tag, registries) -> createData().load(tag, registries), DataFixTypes.SAVED_DATA_SCOREBOARD);
    }
    private ScoreboardSaveData createData() {
        ScoreboardSaveData data = new ScoreboardSaveData(this);
        dirtyListeners.add(data::setDirty);
        return data;
    }
}
