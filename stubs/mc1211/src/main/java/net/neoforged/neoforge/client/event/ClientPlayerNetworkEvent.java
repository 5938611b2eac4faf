// Stand-in for NeoForge 21.1's net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** The client leaves its world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
