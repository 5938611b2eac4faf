// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.Property (SRG names).
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final Class<T> clazz;
	private final List<T> values;

	protected Property(String name, Class<T> clazz, List<T> values) { this.name = name; this.clazz = clazz; this.values = List.copyOf(values); }

	public String m_61708_() { return name; }
	public Class<T> m_61709_() { return clazz; }
	public Collection<T> m_6908_() { return values; }
	/** Stand-in: the place of a value in m_6908_, -1 when the property cannot hold it. */
	public int indexOf(Object value) { return values.indexOf(value); }
	public String toString() { return name + values; }
}
