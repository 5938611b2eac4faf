// Stand-in for Minecraft 1.20.1's net.minecraft.core.Registry (SRG names).
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> implements Iterable<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, Holder<T>> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
	private final IdMapper<Holder<T>> holders = new IdMapper<>();

	public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

	/**
	 * Never refuses a write, while the game's registries throw once frozen.
	 */
	public static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) {
		// Makes a direct holder with no key, where the game registers reference holders.
		Holder<V> holder = Holder.m_205709_(value);
		registry.byId.put(id, holder);
		registry.keys.put(value, id);
		registry.holders.m_122667_(holder);
		return value;
	}

	public ResourceKey<? extends Registry<T>> m_123023_() { return key; }

	public T m_123013_(ResourceKey<T> key) {
		return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key)).m_203334_();
	}

	public T m_7745_(ResourceLocation id) { Holder<T> h = byId.get(id); return h == null ? null : h.m_203334_(); }
	public Optional<Holder<T>> m_203636_(ResourceKey<T> key) { return Optional.ofNullable(byId.get(key.m_135782_())); }
	public IdMapper<Holder<T>> m_206115_() { return holders; }
	public ResourceLocation m_7981_(T value) { return keys.get(value); }
	public Iterator<T> iterator() { return byId.values().stream().map(Holder::m_203334_).iterator(); }
}
