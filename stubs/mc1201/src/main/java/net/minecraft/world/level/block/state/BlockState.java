// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState (SRG names).
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.*;

public class BlockState {
	private final Block block;
	private final int index;
	private final Comparable<?>[] values;

	public BlockState(Block block, int index, Comparable<?>[] values) { this.block = block; this.index = index; this.values = values; }

	public Block m_60734_() { return block; }
	public int index() { return index; }
	public Collection<Property<?>> m_61147_() { return block.properties(); }
	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		int i = block.properties().indexOf(property);
		if (i < 0) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		return property.m_61709_().cast(values[i]);
	}

	public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
		int i = block.properties().indexOf(property);
		int v = property.indexOf(value);
		if (i < 0 || v < 0) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
		return block.with(this, i, v, property.indexOf(values[i]));
	}

	public FluidState m_60819_() { return block.fluidState(this); }
	public boolean m_60795_() { return block.kind() == Block.Kind.AIR; }
	/**
	 * Solid means only Kind.SOLID here; Minecraft works it out from the block's shape.
	 */
	public boolean m_280555_() { return block.kind() == Block.Kind.SOLID; }
	public boolean m_60722_(Fluid fluid) { return block.kind() != Block.Kind.SOLID && (block.kind() != Block.Kind.LIQUID || !m_60819_().m_76152_().m_6212_(fluid)); }
	public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) { block.m_213898_(this, level, pos, random); }

	public String toString() {
		StringJoiner j = new StringJoiner(",", "[", "]");
		for (int i = 0; i < values.length; i++) j.add(block.properties().get(i).m_61708_() + "=" + values[i]);
		return block + (values.length == 0 ? "" : j.toString());
	}
}
