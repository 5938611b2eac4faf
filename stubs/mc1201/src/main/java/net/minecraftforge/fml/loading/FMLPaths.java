// Stand-in for Forge 47's net.minecraftforge.fml.loading.FMLPaths.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	GAMEDIR(""), MODSDIR("mods"), CONFIGDIR("config");

	/** Stand-in: the game folder, the working folder unless the host or the standin.gamedir property says otherwise. */
	public static Path gameDir = Path.of(System.getProperty("standin.gamedir", "."));
	private final String relative;

	FMLPaths(String relative) { this.relative = relative; }

	public Path get() { return gameDir.resolve(relative).toAbsolutePath().normalize(); }
}
