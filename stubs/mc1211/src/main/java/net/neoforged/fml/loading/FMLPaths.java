// Stand-in for NeoForge 21.1's net.neoforged.fml.loading.FMLPaths.
package net.neoforged.fml.loading;

import java.io.*;
import java.nio.file.*;

public enum FMLPaths {
    GAMEDIR(""), MODSDIR("mods"), CONFIGDIR("config");

    private static Path root = Path.of("run").toAbsolutePath();
    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }
    /** Places every path under this game folder. */
    public static void loadAbsolutePaths(Path rootPath) { root = rootPath.toAbsolutePath(); }
    public Path get() {
        Path p = root.resolve(relative);
        try {
            // Creates the folder on every call; NeoForge creates its folders once, when it sets
            // the paths.
            return Files.createDirectories(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
