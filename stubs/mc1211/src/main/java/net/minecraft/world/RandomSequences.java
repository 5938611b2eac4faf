// Stand-in for Minecraft 1.21.1's net.minecraft.world.RandomSequences.
package net.minecraft.world;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class RandomSequences extends SavedData {
    private final long worldSeed;

    public RandomSequences(long worldSeed) { this.worldSeed = worldSeed; }
    /**
     * Unlike Minecraft, loading ignores the saved tag and passes no data fix type.
     */
    public static SavedData.Factory<RandomSequences> factory(long seed) { return new SavedData.Factory<>(() -> new RandomSequences(seed), (tag, registries) -> new RandomSequences(seed), null); }
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) { tag.putString("seed", Long.toString(worldSeed)); return tag; }
}
