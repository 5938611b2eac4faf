package cyou.rimuru.rimulib.mc1201.world;

import cyou.rimuru.rimulib.mc1201.net.RimuNet;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;

/**
 * The forge hooks for world shapes. A loading level reads what was kept, a connecting player is
 * told everything at once and a stopped server forgets everything. It also posts the level events
 * for a dimension that is taken down or brought in.
 */
public final class WorldEvents {

    private WorldEvents() {}

    /** Registers the packet and the forge hooks. */
    public static void init() {
        RimuNet.s2c(WorldShapesPayload.TYPE);
        // HIGHEST so the kept shapes are read ahead of other listeners of the same load
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, (final LevelEvent.Load event) -> {
            if (event.getLevel() instanceof ServerLevel level) WorldShapes.loaded(level);
        });
        MinecraftForge.EVENT_BUS.addListener((final PlayerEvent.PlayerLoggedInEvent event) -> {
            // Only a ServerPlayer can be sent the packet; any other entity is passed over.
            if (event.getEntity() instanceof ServerPlayer player) WorldShapes.joined(player);
        });
        MinecraftForge.EVENT_BUS.addListener((final ServerStoppedEvent event) -> WorldShapes.stopped());
    }

    /** Posts the unload event for a dimension being taken down. */
    static void unload(final MinecraftServer server, final ServerLevel level) {
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
    }

    /** Marks the server's worlds dirty and posts the load event for a dimension brought in. */
    static void load(final MinecraftServer server, final ServerLevel level) {
        // The worlds are marked dirty before the load event is posted, so listeners run with that
        // already set.
        server.markWorldsDirty();
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }
}
