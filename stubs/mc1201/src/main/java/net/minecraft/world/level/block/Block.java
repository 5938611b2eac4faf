// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Block (SRG names).
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.*;

public class Block {
	public static final IdMapper<BlockState> f_49791_ = new IdMapper<>();

	static {
		Blocks.init();
	}

	private final Kind kind;
	private final List<Property<?>> properties;
	private final int[] strides;
	private final BlockState[] states;
	private BlockState defaultState;

	public Block(Kind kind, Property<?>... properties) {
		this.kind = kind;
		this.properties = List.of(properties);
		strides = new int[properties.length];
		int n = 1;
		for (int i = properties.length - 1; i >= 0; i--) {
			strides[i] = n;
			n *= properties[i].m_6908_().size();
		}
		states = new BlockState[n];
		for (int s = 0; s < n; s++) {
			Comparable<?>[] values = new Comparable<?>[properties.length];
			for (int i = 0; i < properties.length; i++) {
				List<?> all = List.copyOf(properties[i].m_6908_());
				values[i] = (Comparable<?>) all.get(s / strides[i] % all.size());
			}
			states[s] = new BlockState(this, s, values);
			// States join f_49791_ as each block is built, so their ids differ from Minecraft's,
			// which numbers the states of every registered block.
			f_49791_.m_122667_(states[s]);
		}
		defaultState = states[0];
	}

	public BlockState m_49966_() { return defaultState; }
	protected final void m_49959_(BlockState state) { defaultState = state; }
	public Kind kind() { return kind; }
	public List<Property<?>> properties() { return properties; }
	public FluidState fluidState(BlockState state) { return Fluids.f_76191_.m_76145_(); }
	public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

	/** Stand-in: the state with one property moved to the value at valueIndex. */
	public BlockState with(BlockState state, int property, int valueIndex, int current) {
		return states[state.index() + (valueIndex - current) * strides[property]];
	}

	public String toString() { return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}"; }

	/** Stand-in: how a block behaves to fluids, heightmaps and standing. */
	public enum Kind { AIR, SOLID, PLANT, PASSABLE, LIQUID }
}
