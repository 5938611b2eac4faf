// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.BuiltInRegistries (SRG names).
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
	public static final Registry<Item> f_257033_ = new Registry<>(Registries.f_256913_);
	public static final Registry<SoundEvent> f_256894_ = new Registry<>(Registries.f_256840_);
	public static final Registry<Block> f_256975_ = new Registry<>(Registries.f_256747_);

	private BuiltInRegistries() {}

	/** Stand-in: the built-in registry under a key, null when there is none. */
	@SuppressWarnings("unchecked")
	public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
		for (Registry<?> r : List.of(f_257033_, f_256894_, f_256975_)) if (r.m_123023_() == key) return (Registry<T>) r;
		return null;
	}
}
