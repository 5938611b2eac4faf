/*
 * Forge entry point whose constructor does all of Rimulib's startup wiring. It starts the tick
 * relay and sounds and declares the two server-to-client payload types. It also sets up world
 * events and adds a server tick listener that drives erasure, lingering carving and bulwarks.
 * Client-only setup is handed to RimulibForgeClient last, after the payload types it receives
 * already exist.
 */
package cyou.rimuru.rimulib.mc1201;

import cyou.rimuru.rimulib.mc1201.bulwark.Bulwark;
import cyou.rimuru.rimulib.mc1201.bulwark.BulwarkPayload;
import cyou.rimuru.rimulib.mc1201.client.RimulibForgeClient;
import cyou.rimuru.rimulib.mc1201.erase.ErasePayload;
import cyou.rimuru.rimulib.mc1201.erase.Erasure;
import cyou.rimuru.rimulib.mc1201.net.RimuNet;
import cyou.rimuru.rimulib.mc1201.platform.TickRelay;
import cyou.rimuru.rimulib.mc1201.terrain.Carving;
import cyou.rimuru.rimulib.mc1201.world.WorldEvents;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Rimulib.MOD_ID)
public final class RimulibMod {
    public RimulibMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        TickRelay.init();
        RimuSounds.init();
        modBus.addListener(RimuSounds::register);

        // Registered on both sides so the client receivers added in RimulibForgeClient have a type
        // to bind to.
        RimuNet.s2c(ErasePayload.TYPE);
        RimuNet.s2c(BulwarkPayload.TYPE);
        WorldEvents.init();
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent event) -> {
            // Only the END phase is handled, so each system runs once per server tick after the
            // world has ticked, in this fixed order.
            if (event.phase == TickEvent.Phase.END) {
                Erasure.tick(event.getServer());
                Carving.tickLingering();
                Bulwark.tick(event.getServer());
            }
        });
        MinecraftForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> Erasure.stopped());
        // The nested supplier keeps RimulibForgeClient from being loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> RimulibForgeClient.init(modBus));

        Rimulib.log().info("Rimulib {} on forge", Rimulib.version());
    }
}
