// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.border.WorldBorder (SRG names).
package net.minecraft.world.level.border;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: a square border, its centre and side; every change is told to the listeners. */
public class WorldBorder {
	public static final Settings f_61907_ = new Settings(0, 0, 5.999997E7);
	private final List<BorderChangeListener> listeners = new ArrayList<>();
	private int absoluteMaxSize = 29999984;
	private double centerX, centerZ, size = f_61907_.size();

	public void m_61923_(int size) { absoluteMaxSize = size; }
	public void m_61929_(BorderChangeListener listener) { listeners.add(listener); }
	public double m_61959_() { return size; }

	public void m_61917_(double size) {
		this.size = size;
		for (BorderChangeListener l : listeners) l.m_6312_(this, size);
	}

	public void m_61949_(double x, double z) {
		centerX = x;
		centerZ = z;
		for (BorderChangeListener l : listeners) l.m_7721_(this, x, z);
	}

	public Settings m_61970_() { return new Settings(centerX, centerZ, size); }

	public void m_61931_(Settings settings) {
		m_61949_(settings.centerX(), settings.centerZ());
		m_61917_(settings.size());
	}

	/** Stand-in: the centre and side that level.dat keeps. */
	public record Settings(double centerX, double centerZ, double size) {}
}
