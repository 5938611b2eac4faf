// Stand-in for NeoForge 21.1's net.neoforged.fml.loading.VersionInfo.
package net.neoforged.fml.loading;

public record VersionInfo(String neoForgeVersion, String fmlVersion, String mcVersion, String neoFormVersion) {}
