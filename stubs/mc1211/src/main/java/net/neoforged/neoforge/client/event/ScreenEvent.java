// Stand-in for NeoForge 21.1's net.neoforged.neoforge.client.event.ScreenEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public abstract static class Init extends ScreenEvent {
        protected Init(Screen screen) { super(screen); }

        public static class Post extends Init {
            public Post(Screen screen) { super(screen); }
        }
    }

    /** A screen is about to open; the opening may be cancelled. */
    public static class Opening extends ScreenEvent implements ICancellableEvent {
        public Opening(Screen screen) { super(screen); }
    }
}
