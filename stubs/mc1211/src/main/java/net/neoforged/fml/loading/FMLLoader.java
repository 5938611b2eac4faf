// Stand-in for NeoForge 21.1's net.neoforged.fml.loading.FMLLoader.
package net.neoforged.fml.loading;

public class FMLLoader {
    /**
     * Fixed versions in this stub; NeoForge takes them from the launch.
     */
    private static final VersionInfo VERSIONS = new VersionInfo("21.1.77", "4.0.31", "1.21.1", "20240808.144430");

    public static VersionInfo versionInfo() { return VERSIONS; }
}
