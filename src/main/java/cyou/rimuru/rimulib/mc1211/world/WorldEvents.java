package cyou.rimuru.rimulib.mc1211.world;

import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * Hooks [WorldShapes] into level loading, player joins and server stops, and posts the level
 * events for a dimension that is opened or closed while running.
 */
public final class WorldEvents {

    private WorldEvents() {
    }

    /** Registers the payload and the listeners. */
    public static void init() {
        // The payload type is registered before any listener, so the first join can already send
        // it.
        RimuNet.s2c(WorldShapesPayload.TYPE);

        // HIGHEST so the shapes are read before other listeners see the level
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, (final LevelEvent.Load event) -> {
            // Client levels are skipped; only the server keeps shapes.
            if (event.getLevel() instanceof ServerLevel level) {
                WorldShapes.loaded(level);
            }
        });
        NeoForge.EVENT_BUS.addListener((final PlayerEvent.PlayerLoggedInEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                WorldShapes.joined(player);
            }
        });
        // This clears the shapes, so a later server in the same process starts with none.
        NeoForge.EVENT_BUS.addListener((final ServerStoppedEvent event) -> WorldShapes.stopped());
    }

    /** Posts the unload event for a level that is closed while running. */
    static void unload(final MinecraftServer server, final ServerLevel level) {
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
    }

    /** Posts the load event for a level that is opened while running. */
    static void load(final MinecraftServer server, final ServerLevel level) {
        // This runs before the event is posted, so listeners run after the server has already been
        // marked.
        server.markWorldsDirty();
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }
}
