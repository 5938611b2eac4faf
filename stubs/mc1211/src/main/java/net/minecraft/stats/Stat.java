// Stand-in for Minecraft 1.21.1's net.minecraft.stats.Stat.
package net.minecraft.stats;

public final class Stat<T> {
    private final T value;

    Stat(T value) { this.value = value; }
    public T getValue() { return value; }
    @Override public String toString() { return "Stat{" + value + "}"; }
}
