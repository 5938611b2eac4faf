// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.PalettedContainer (SRG names).
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.core.IdMapper;

public class PalettedContainer<T> {
	private final int size;
	private T single;
	/**
	 * Holds one shared value until the first differing write, then a plain array, where Minecraft
	 * packs palette indices into bits.
	 */
	private Object[] data;

	public PalettedContainer(IdMapper<T> registry, T initial, Strategy strategy) {
		size = strategy.size;
		single = initial;
	}

	private int index(int x, int y, int z) { return (y * size + z) * size + x; }

	@SuppressWarnings("unchecked")
	public T m_63087_(int x, int y, int z) { return data == null ? single : (T) data[index(x, y, z)]; }

	@SuppressWarnings("unchecked")
	public T m_63091_(int x, int y, int z, T value) {
		if (data == null) {
			if (value == single) return single;
			data = new Object[size * size * size];
			Arrays.fill(data, single);
		}
		T old = (T) data[index(x, y, z)];
		data[index(x, y, z)] = value;
		return old;
	}

	/** Stand-in: how many places hold a value passing the test. */
	@SuppressWarnings("unchecked")
	public int count(Predicate<T> test) {
		if (data == null) return test.test(single) ? size * size * size : 0;
		int n = 0;
		for (Object o : data) if (test.test((T) o)) n++;
		return n;
	}

	public static class Strategy {
		public static final Strategy f_188137_ = new Strategy(16);
		public static final Strategy f_188138_ = new Strategy(4);
		private final int size;

		private Strategy(int size) { this.size = size; }
	}
}
