// Stand-in for Minecraft 1.21.1's net.minecraft.core.Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

// Values and their holders in the order they were registered.
public class Registry<T> implements IdMap<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<Holder.Reference<T>> holders = new ArrayList<>();
    private final IdMap<Holder<T>> holderIds = new IdMap<>() {
        public int getId(Holder<T> h) { return holders.indexOf(h); }
        public Holder<T> byId(int id) { return id >= 0 && id < holders.size() ? holders.get(id) : null; }
        public int size() { return holders.size(); }
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Iterator<Holder<T>> iterator() { return (Iterator) holders.iterator(); }
    };

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        // Repeated ids and values are accepted here, while the game's registry rejects a duplicate
        // key or value and any addition once frozen.
        registry.holders.add(new Holder.Reference<>(ResourceKey.create(registry.key, id), value));
        return value;
    }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    public ResourceLocation getKey(T value) { int i = getId(value); return i < 0 ? null : holders.get(i).key().location(); }
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return holders.stream().filter(h -> h.key() == k).findFirst(); }
    public T getOrThrow(ResourceKey<T> k) { return getHolder(k).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + k)).value(); }
    public IdMap<Holder<T>> asHolderIdMap() { return holderIds; }
    public int getId(T value) { for (int i = 0; i < holders.size(); i++) if (holders.get(i).value() == value) return i; return -1; }
    public T byId(int id) { Holder<T> h = holderIds.byId(id); return h == null ? null : h.value(); }
    public int size() { return holders.size(); }
    public Iterator<T> iterator() { return holders.stream().map(Holder.Reference::value).iterator(); }
}
