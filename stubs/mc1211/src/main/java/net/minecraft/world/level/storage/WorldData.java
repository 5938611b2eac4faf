// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.WorldData.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.levelgen.WorldOptions;

// The world's level.dat: its seed and spawn.
public class WorldData implements ServerLevelData {
    private final WorldOptions options;
    private BlockPos spawn;
    private EndDragonFight.Data dragon = EndDragonFight.Data.DEFAULT;

    /** Stand-in: the data read from a level.dat tag, or a fresh world's when the tag is empty. */
    public WorldData(CompoundTag tag) {
        options = new WorldOptions(tag.contains("seed") ? Long.parseLong(tag.getString("seed")) : new java.util.Random().nextLong());
        if (tag.contains("spawn")) { int[] s = tag.getIntArray("spawn"); spawn = new BlockPos(s[0], s[1], s[2]); }
    }
    public CompoundTag createTag() {
        CompoundTag tag = new CompoundTag();
        tag.putString("seed", Long.toString(options.seed()));
        if (spawn != null) tag.putIntArray("spawn", new int[] {spawn.getX(), spawn.getY(), spawn.getZ()});
        return tag;
    }
    public WorldOptions worldGenOptions() { return options; }
    public ServerLevelData overworldData() { return this; }
    public boolean isDebugWorld() { return false; }
    public EndDragonFight.Data endDragonFightData() { return dragon; }
    public void setEndDragonFightData(EndDragonFight.Data data) { dragon = data; }
    public BlockPos getSpawnPos() { return spawn; }
    public void setSpawn(BlockPos pos, float angle) { spawn = pos; }
}
