// Stand-in for Forge 47's net.minecraftforge.forgespi.language.IModInfo.
package net.minecraftforge.forgespi.language;

public record IModInfo(String getModId, String getDisplayName, Object getVersion) {}
