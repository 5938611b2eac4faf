// Stand-in for Forge 47's net.minecraftforge.fml.loading.VersionInfo.
package net.minecraftforge.fml.loading;

public record VersionInfo(String forgeVersion, String mcVersion, String mcpVersion, String forgeGroup) {}
