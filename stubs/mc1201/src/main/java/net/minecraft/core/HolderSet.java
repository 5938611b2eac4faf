// Stand-in for Minecraft 1.20.1's net.minecraft.core.HolderSet (SRG names).
package net.minecraft.core;

import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
	@SafeVarargs
	static <T> HolderSet<T> m_205809_(Holder<T>... values) { return List.of(values)::iterator; }
}
