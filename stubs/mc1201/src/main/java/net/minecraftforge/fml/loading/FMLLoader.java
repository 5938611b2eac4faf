// Stand-in for Forge 47's net.minecraftforge.fml.loading.FMLLoader.
package net.minecraftforge.fml.loading;


public class FMLLoader {
	/**
	 * Fixed here; Forge reports the running versions.
	 */
	private static final VersionInfo VERSION = new VersionInfo("47.4.0", "1.20.1", "20230612.114412", "net.minecraftforge");

	public static VersionInfo versionInfo() { return VERSION; }
}
