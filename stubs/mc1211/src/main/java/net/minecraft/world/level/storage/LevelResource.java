// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.LevelResource.
package net.minecraft.world.level.storage;

public record LevelResource(String getId) {
    public static final LevelResource ROOT = new LevelResource("."), LEVEL_DATA_FILE = new LevelResource("level.dat");
}
