// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.biome.BiomeManager (SRG names).
package net.minecraft.world.level.biome;

import com.google.common.hash.Hashing;

public class BiomeManager {
	public static long m_47877_(long seed) { return Hashing.sha256().hashLong(seed).asLong(); }
}
