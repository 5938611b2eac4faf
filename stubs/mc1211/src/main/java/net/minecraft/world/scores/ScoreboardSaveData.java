// Stand-in for Minecraft 1.21.1's net.minecraft.world.scores.ScoreboardSaveData: the scoreboard's teams in scoreboard.dat.
package net.minecraft.world.scores;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class ScoreboardSaveData extends SavedData {
    private final Scoreboard scoreboard;

    public ScoreboardSaveData(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    public ScoreboardSaveData load(CompoundTag tag, HolderLookup.Provider registries) {
        for (String name : tag.getCompound("Teams").getAllKeys()) scoreboard.addPlayerTeam(name);
        return this;
    }
    /**
     * Only team names go in and out here; Minecraft also saves each team's members, colours and
     * options.
     */
    @Override public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag teams = new CompoundTag();
        for (PlayerTeam team : scoreboard.getPlayerTeams()) teams.put(team.getName(), new CompoundTag());
        tag.put("Teams", teams);
        return tag;
    }
}
