// Stand-in for Forge 47's net.minecraftforge.client.event.ClientPlayerNetworkEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** Posted as the client leaves its level. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
