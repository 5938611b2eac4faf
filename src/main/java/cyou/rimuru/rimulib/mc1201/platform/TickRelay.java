package cyou.rimuru.rimulib.mc1201.platform;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Posts server tick events to the Forge bus, unless the bus has already
 * heard that phase for the current server tick.
 */
public final class TickRelay {

    private static IEventBus bus;

    private TickRelay() {
    }

    /** Adopts the Forge bus and starts recording which tick each phase was last heard on. */
    public static void init() {
        bus = MinecraftForge.EVENT_BUS;
        // HIGHEST + receiveCancelled: hear every server tick event, even cancelled ones.
        bus.addListener(EventPriority.HIGHEST, true,
                TickEvent.ServerTickEvent.class,
                event -> {
                    // Stamps each phase with the server tick count. A post from posted() is heard
                    // here too, so a second call in the same tick and phase sends nothing.
                    if (event.phase == TickEvent.Phase.START) heardStart = event.getServer().m_129921_();
                    else heardEnd = event.getServer().m_129921_();
                });
    }

    /** Posts a fresh tick event for the phase if the bus hasn't heard it this tick. */
    public static void posted(TickEvent.Phase phase, BooleanSupplier haveTime, MinecraftServer server) {
        // Nothing is posted before init() has adopted the bus.
        if (bus == null) return;
        int heard = phase == TickEvent.Phase.START ? heardStart : heardEnd;
        // Without this check, listeners would get the phase twice in one tick.
        if (heard == server.m_129921_()) return; // already heard on the bus this tick
        bus.post(new TickEvent.ServerTickEvent(phase, haveTime, server));
    }

    /** Server tick count at which each phase was last heard on the bus. */
    private static int heardStart = -1;
    private static int heardEnd = -1;
}
