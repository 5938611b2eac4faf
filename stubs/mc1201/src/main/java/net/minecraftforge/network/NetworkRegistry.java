// Stand-in for Forge 47's net.minecraftforge.network.NetworkRegistry.
package net.minecraftforge.network;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class NetworkRegistry {
    public static final String ABSENT = "ABSENT";
    static final Map<ResourceLocation, EventNetworkChannel> CHANNELS = new ConcurrentHashMap<>();

    private NetworkRegistry() {
    }

    public static EventNetworkChannel newEventChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        // Versions go unchecked and a reused name returns its channel; Forge checks versions and
        // rejects duplicate names.
        return CHANNELS.computeIfAbsent(name, EventNetworkChannel::new);
    }

    public static Predicate<String> acceptMissingOr(String version) {
        return v -> ABSENT.equals(v) || version.equals(v);
    }

    /** Stand-in only: the channels a modded client announces when it connects. */
    public static Set<ResourceLocation> ids() {
        return Set.copyOf(CHANNELS.keySet());
    }
}
