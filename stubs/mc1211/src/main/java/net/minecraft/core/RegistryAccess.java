// Stand-in for Minecraft 1.21.1's net.minecraft.core.RegistryAccess.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceKey;

/**
 * A concrete class filled through add here, whereas Minecraft's RegistryAccess is an interface.
 */
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    /** Stand-in: adds a registry. */
    public RegistryAccess add(Registry<?> registry) { registries.put(registry.key(), registry); return this; }
    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return (Registry<E>) Optional.ofNullable(registries.get(key)).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }
}
