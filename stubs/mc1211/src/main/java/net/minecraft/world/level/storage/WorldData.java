// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.WorldData.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.levelgen.WorldOptions;

// The world's level.dat: its seed, spawn and border.
public class WorldData implements ServerLevelData {
    private final WorldOptions options;
    private BlockPos spawn;
    private EndDragonFight.Data dragon = EndDragonFight.Data.DEFAULT;
    private WorldBorder.Settings border = WorldBorder.DEFAULT_SETTINGS;

    /** Stand-in: the data read from a level.dat tag, or a fresh world's when the tag is empty. */
    public WorldData(CompoundTag tag) {
        options = new WorldOptions(tag.contains("seed") ? Long.parseLong(tag.getString("seed")) : new java.util.Random().nextLong());
        if (tag.contains("spawn")) { int[] s = tag.getIntArray("spawn"); spawn = new BlockPos(s[0], s[1], s[2]); }
        if (tag.contains("BorderSize")) border = new WorldBorder.Settings(Double.parseDouble(tag.getString("BorderCenterX")), Double.parseDouble(tag.getString("BorderCenterZ")), Double.parseDouble(tag.getString("BorderSize")));
    }
    public CompoundTag createTag() {
        CompoundTag tag = new CompoundTag();
        tag.putString("seed", Long.toString(options.seed()));
        if (spawn != null) tag.putIntArray("spawn", new int[] {spawn.getX(), spawn.getY(), spawn.getZ()});
        tag.putString("BorderCenterX", Double.toString(border.centerX()));
        tag.putString("BorderCenterZ", Double.toString(border.centerZ()));
        tag.putString("BorderSize", Double.toString(border.size()));
        return tag;
    }
    public WorldOptions worldGenOptions() { return options; }
    public ServerLevelData overworldData() { return this; }
    /**
     * Always false in this stub, whereas Minecraft's level data answers true for a debug world.
     */
    public boolean isDebugWorld() { return false; }
    public EndDragonFight.Data endDragonFightData() { return dragon; }
    public void setEndDragonFightData(EndDragonFight.Data data) { dragon = data; }
    /**
     * Null here until a spawn is read or set; Minecraft's level data always gives a position.
     */
    public BlockPos getSpawnPos() { return spawn; }
    /**
     * The angle is dropped here; Minecraft's level data keeps it as the spawn angle.
     */
    public void setSpawn(BlockPos pos, float angle) { spawn = pos; }
    public WorldBorder.Settings getWorldBorder() { return border; }
    public void setWorldBorder(WorldBorder.Settings settings) { border = settings; }
}
