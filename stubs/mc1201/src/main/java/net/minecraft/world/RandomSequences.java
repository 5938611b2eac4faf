// Stand-in for Minecraft 1.20.1's net.minecraft.world.RandomSequences (SRG names).
package net.minecraft.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Keeps and saves only a seed, with no named sequences.
 */
public class RandomSequences extends SavedData {
	private final long seed;

	public RandomSequences(long seed) { this.seed = seed; }

	public static RandomSequences m_287186_(long seed, CompoundTag tag) { return new RandomSequences(tag.m_128441_("seed") ? tag.m_128454_("seed") : seed); }

	public long seed() { return seed; }

	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128356_("seed", seed);
		return tag;
	}
}
