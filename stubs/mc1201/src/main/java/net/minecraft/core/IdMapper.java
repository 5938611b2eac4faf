// Stand-in for Minecraft 1.20.1's net.minecraft.core.IdMapper (SRG names).
package net.minecraft.core;

import java.util.*;

public class IdMapper<T> implements Iterable<T> {
	private final List<T> byId = new ArrayList<>();
	private final Map<T, Integer> ids = new IdentityHashMap<>();

	public void m_122667_(T value) {
		ids.put(value, byId.size());
		byId.add(value);
	}

	public int m_7447_(T value) { return ids.getOrDefault(value, -1); }
	public T m_7942_(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
	public int m_13562_() { return byId.size(); }
	public Iterator<T> iterator() { return byId.iterator(); }
}
