// Stand-in for Minecraft 1.21.1's net.minecraft.core.IdMap.
package net.minecraft.core;

public interface IdMap<T> extends Iterable<T> {
    int getId(T value);
    T byId(int id);
    int size();
}
