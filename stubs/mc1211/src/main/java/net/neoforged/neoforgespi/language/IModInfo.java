// Stand-in for NeoForge 21.1's net.neoforged.neoforgespi.language.IModInfo.
package net.neoforged.neoforgespi.language;

public interface IModInfo {
    String getModId();
    String getDisplayName();
    /** The stand-in gives the version as the toml writes it. */
    String getVersion();
}
