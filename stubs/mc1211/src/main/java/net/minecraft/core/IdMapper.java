// Stand-in for Minecraft 1.21.1's net.minecraft.core.IdMapper.
package net.minecraft.core;

import java.util.*;

public class IdMapper<T> implements IdMap<T> {
    private final Map<T, Integer> ids = new IdentityHashMap<>();
    private final List<T> values = new ArrayList<>();

    public void add(T value) { ids.put(value, values.size()); values.add(value); }
    public int getId(T value) { return ids.getOrDefault(value, -1); }
    public T byId(int id) { return id >= 0 && id < values.size() ? values.get(id) : null; }
    public int size() { return values.size(); }
    public Iterator<T> iterator() { return values.iterator(); }
}
