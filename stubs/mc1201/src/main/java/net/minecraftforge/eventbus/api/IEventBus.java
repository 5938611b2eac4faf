// Stand-in for Forge 47's net.minecraftforge.eventbus.api.IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * Forge's bus also has register for annotated subscribers; this one lacks it.
 */
public interface IEventBus {
	<T extends Event> void addListener(Consumer<T> listener);
	<T extends Event> void addListener(EventPriority priority, Consumer<T> listener);
	<T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> type, Consumer<T> listener);
	boolean post(Event event);
}
