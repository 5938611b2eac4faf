/*
 * Sets up Rimulib when NeoForge constructs the mod. Sound and network handlers go on the mod bus,
 * the erase and ward payloads are declared server-to-client, and world events start. After that,
 * each server tick runs erasures, then lingering carvings, then wards, and a server stop notifies
 * erasures. Client-only setup runs only on the client distribution.
 */
package cyou.rimuru.rimulib.mc1211;

import cyou.rimuru.rimulib.mc1211.bulwark.Bulwark;
import cyou.rimuru.rimulib.mc1211.bulwark.BulwarkPayload;
import cyou.rimuru.rimulib.mc1211.client.RimulibNeoClient;
import cyou.rimuru.rimulib.mc1211.erase.ErasePayload;
import cyou.rimuru.rimulib.mc1211.erase.Erasure;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;
import cyou.rimuru.rimulib.mc1211.terrain.Carving;
import cyou.rimuru.rimulib.mc1211.world.WorldEvents;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Rimulib's own NeoForge entry point.
 */
@Mod("rimulib")
public final class RimulibMod {

    public RimulibMod(IEventBus modBus) {
        RimuSounds.init();
        // These listeners run later, when the mod bus fires the events they accept.
        modBus.addListener(RimuSounds::register);
        modBus.addListener(RimuNet::register);
        RimuNet.s2c(ErasePayload.TYPE);
        RimuNet.s2c(BulwarkPayload.TYPE);
        WorldEvents.init();
        // Per server tick: erasures, lingering carvings and wards.
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> {
            Erasure.tick(event.getServer());
            Carving.tickLingering();
            Bulwark.tick(event.getServer());
        });
        NeoForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> Erasure.stopped());
        if (FMLEnvironment.dist == Dist.CLIENT) {
            RimulibNeoClient.init(modBus);
        }
        // The version logged is the loader-reported one, falling back to API_VERSION when the
        // loader has none.
        Rimulib.log().info("Rimulib {} on neoforge", Rimulib.version());
    }
}
