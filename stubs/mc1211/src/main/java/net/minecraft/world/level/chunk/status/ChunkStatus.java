// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.status.ChunkStatus.
package net.minecraft.world.level.chunk.status;

import java.util.*;

public class ChunkStatus {
    private static final List<ChunkStatus> ALL = new ArrayList<>();
    public static final ChunkStatus EMPTY = make("empty"), STRUCTURE_STARTS = make("structure_starts"), STRUCTURE_REFERENCES = make("structure_references"),
            BIOMES = make("biomes"), NOISE = make("noise"), SURFACE = make("surface"), CARVERS = make("carvers"), FEATURES = make("features"),
            INITIALIZE_LIGHT = make("initialize_light"), LIGHT = make("light"), SPAWN = make("spawn"), FULL = make("full");
    private final String name;
    private final int index;

    private ChunkStatus(String name, int index) { this.name = name; this.index = index; }
    private static ChunkStatus make(String name) { ChunkStatus s = new ChunkStatus(name, ALL.size()); ALL.add(s); return s; }
    public static List<ChunkStatus> getStatusList() { return Collections.unmodifiableList(ALL); }
    /**
     * Only a bare name such as "full" matches here, so a namespaced "minecraft:full" falls back to
     * EMPTY, unlike the game, which parses the name as a resource location.
     */
    public static ChunkStatus byName(String name) { return ALL.stream().filter(s -> s.name.equals(name)).findFirst().orElse(EMPTY); }
    public int getIndex() { return index; }
    public boolean isBefore(ChunkStatus other) { return index < other.index; }
    public String getName() { return name; }
    @Override public String toString() { return name; }
}
