// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.border.WorldBorder.
package net.minecraft.world.level.border;

import java.util.ArrayList;
import java.util.List;

// A square border, its centre and side; every change is told to the listeners.
public class WorldBorder {
    public static final Settings DEFAULT_SETTINGS = new Settings(0, 0, 5.999997E7);
    private final List<BorderChangeListener> listeners = new ArrayList<>();
    private int absoluteMaxSize = 29999984;
    private double centerX, centerZ, size = DEFAULT_SETTINGS.size();

    public void setAbsoluteMaxSize(int size) { absoluteMaxSize = size; }
    public void addListener(BorderChangeListener listener) { listeners.add(listener); }
    public double getSize() { return size; }
    public void setSize(double size) {
        this.size = size;
        for (BorderChangeListener l : listeners) l.onBorderSizeSet(this, size);
    }
    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
        for (BorderChangeListener l : listeners) l.onBorderCenterSet(this, x, z);
    }
    public Settings createSettings() { return new Settings(centerX, centerZ, size); }
    public void applySettings(Settings settings) {
        setCenter(settings.centerX(), settings.centerZ());
        setSize(settings.size());
    }

    /** Stand-in: the centre and side that level.dat keeps. */
    public record Settings(double centerX, double centerZ, double size) {}
}
