// Stand-in for Minecraft 1.21.1's net.minecraft.stats.Stats.
package net.minecraft.stats;

import net.minecraft.resources.*;

public final class Stats {
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>();
    public static final ResourceLocation DEATHS = ResourceLocation.withDefaultNamespace("deaths");

    private Stats() {}
}
