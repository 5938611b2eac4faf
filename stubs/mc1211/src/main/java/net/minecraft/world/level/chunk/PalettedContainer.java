// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.PalettedContainer.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import net.minecraft.core.IdMap;

// Each cell holds its value's id in the map.
public class PalettedContainer<T> implements PalettedContainerRO<T> {
    private final IdMap<T> registry;
    private final int side;
    private final int[] ids;

    public PalettedContainer(IdMap<T> registry, T value, Strategy strategy) {
        this.registry = registry;
        side = strategy == Strategy.SECTION_STATES ? 16 : 4;
        ids = new int[side * side * side];
        Arrays.fill(ids, registry.getId(value));
    }
    private int index(int x, int y, int z) { return (y * side + z) * side + x; }
    public T get(int x, int y, int z) { return registry.byId(ids[index(x, y, z)]); }
    public T getAndSet(int x, int y, int z, T value) {
        T old = get(x, y, z);
        ids[index(x, y, z)] = registry.getId(value);
        return old;
    }
    /** Stand-in: the ids, for saving and loading. */
    public int[] ids() { return ids; }

    public enum Strategy { SECTION_STATES, SECTION_BIOMES }
}
