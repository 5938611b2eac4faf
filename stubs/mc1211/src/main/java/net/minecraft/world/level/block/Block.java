// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

// Makes every state its properties allow, once; the first is the default.
public class Block {
    public static final IdMapper<BlockState> BLOCK_STATE_REGISTRY = new IdMapper<>();
    private final boolean solid;
    private final List<Property<?>> properties;
    private final Map<List<Comparable<?>>, BlockState> states = new HashMap<>();
    private BlockState defaultState;

    public Block(boolean solid, Property<?>... properties) {
        this.solid = solid;
        this.properties = List.of(properties);
        List<List<Comparable<?>>> combos = List.of(List.of());
        for (Property<?> p : properties) {
            List<List<Comparable<?>>> next = new ArrayList<>();
            for (List<Comparable<?>> c : combos) for (Comparable<?> v : p.getPossibleValues()) {
                List<Comparable<?>> n = new ArrayList<>(c);
                n.add(v);
                next.add(n);
            }
            combos = next;
        }
        for (List<Comparable<?>> c : combos) {
            BlockState s = new BlockState(this, c);
            states.put(c, s);
            // The first combination stays the default; Minecraft blocks pick theirs with
            // registerDefaultState.
            if (defaultState == null) defaultState = s;
            // Ids are given as each block is built; Minecraft fills this registry from the block
            // registry.
            BLOCK_STATE_REGISTRY.add(s);
        }
    }
    public final BlockState defaultBlockState() { return defaultState; }
    public List<Property<?>> getProperties() { return properties; }
    /** Stand-in: this block's state with these values, in property order. */
    public BlockState stateOf(List<Comparable<?>> values) { return states.get(values); }
    public boolean isSolid() { return solid; }
    public boolean isRandomlyTicking(BlockState state) { return false; }
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
