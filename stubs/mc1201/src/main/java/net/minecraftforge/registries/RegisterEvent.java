// Stand-in for Forge 47's net.minecraftforge.registries.RegisterEvent.
package net.minecraftforge.registries;

import java.util.function.Consumer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
	private final ResourceKey<? extends Registry<?>> key;

	public RegisterEvent(ResourceKey<? extends Registry<?>> key) { this.key = key; }

	/**
	 * Forge also offers a register taking an id and supplier, and getRegistryKey; this stub has
	 * neither.
	 */
	public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
		if (this.key != key) return;
		Registry<T> registry = BuiltInRegistries.byKey(key);
		consumer.accept((id, value) -> Registry.m_122965_(registry, id, value));
	}

	@FunctionalInterface
	public interface RegisterHelper<T> {
		void register(ResourceLocation id, T value);
	}
}
