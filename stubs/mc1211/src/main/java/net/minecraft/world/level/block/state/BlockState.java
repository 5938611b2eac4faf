// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.*;

public final class BlockState {
    private final Block block;
    private final List<Comparable<?>> values;

    public BlockState(Block block, List<Comparable<?>> values) { this.block = block; this.values = values; }
    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public Collection<Property<?>> getProperties() { return block.getProperties(); }
    private int index(Property<?> p) {
        int i = block.getProperties().indexOf(p);
        if (i < 0) throw new IllegalArgumentException("Cannot get property " + p.getName() + " as it does not exist in " + block);
        return i;
    }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) { return (T) values.get(index(p)); }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
        List<Comparable<?>> next = new ArrayList<>(values);
        next.set(index(p), value);
        // A value outside the property's list throws NullPointerException here, where Minecraft
        // throws IllegalArgumentException.
        return Objects.requireNonNull(block.stateOf(next), () -> "Cannot set property " + p.getName() + " to " + value + " on " + block);
    }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean isSolid() { return block.isSolid(); }
    public boolean blocksMotion() { return block.isSolid(); }
    public FluidState getFluidState() { return block instanceof LiquidBlock liquid ? liquid.getFluidState(this) : new FluidState(Fluids.EMPTY, 0, false); }
    public boolean canBeReplaced(Fluid fluid) { return isAir() || block instanceof LiquidBlock || !isSolid(); }
    public boolean isRandomlyTicking() { return block.isRandomlyTicking(this); }
    @Override public String toString() {
        StringJoiner j = new StringJoiner(",", "[", "]").setEmptyValue("");
        for (int i = 0; i < values.size(); i++) j.add(block.getProperties().get(i).getName() + "=" + values.get(i).toString().toLowerCase());
        return block + j.toString();
    }
}
