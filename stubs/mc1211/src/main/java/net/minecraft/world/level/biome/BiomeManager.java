// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.biome.BiomeManager.
package net.minecraft.world.level.biome;

import com.google.common.hash.*;

public class BiomeManager {
    public static long obfuscateSeed(long seed) { return Hashing.sha256().hashLong(seed).asLong(); }
}
