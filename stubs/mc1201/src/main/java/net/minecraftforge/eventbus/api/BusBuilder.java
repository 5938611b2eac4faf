// Stand-in for Forge 47's net.minecraftforge.eventbus.api.BusBuilder.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;
import net.neoforged.bus.api.ICancellableEvent;

public final class BusBuilder {
	private BusBuilder() {}

	public static BusBuilder builder() { return new BusBuilder(); }

	public IEventBus build() { return new Bus(net.neoforged.bus.api.BusBuilder.builder().build()); }

	private record Bus(net.neoforged.bus.api.IEventBus bus) implements IEventBus {
		private static net.neoforged.bus.api.EventPriority of(EventPriority p) { return net.neoforged.bus.api.EventPriority.valueOf(p.name()); }

		public <T extends Event> void addListener(Consumer<T> listener) { bus.addListener(listener); }
		public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) { bus.addListener(of(priority), listener); }

		public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> type, Consumer<T> listener) {
			bus.addListener(of(priority), receiveCancelled, type, listener);
		}

		public boolean post(Event event) { return bus.post(event) instanceof ICancellableEvent c && c.isCanceled(); }
	}
}
