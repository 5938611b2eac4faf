/*
 * Starts a full client and server through Host and checks what Rimulib does at start-up. It logs
 * its version and loader to standard error, registers its sounds, and makes its three payload
 * types sendable to the player. It also takes the cutscene choice from a config file that is
 * written before Host.start.
 */
package cyou.rimuru.rimulib.mc1201;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.mc1201.bulwark.BulwarkPayload;
import cyou.rimuru.rimulib.mc1201.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1201.erase.ErasePayload;
import cyou.rimuru.rimulib.mc1201.net.RimuNet;
import cyou.rimuru.rimulib.mc1201.world.WorldShapesPayload;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.forge.Host;

/** What the mod's start does once the loader has constructed its @Mod class. */
class StartTest {
    @Test
    void theModLogsItsVersionRegistersItsSoundsDeclaresItsPacketsAndReadsItsConfig(@TempDir Path game) throws Exception {
        // What the player chose in an earlier run, in the game folder the client starts in.
        Files.writeString(Files.createDirectories(game.resolve("config")).resolve("rimulib.properties"), "cutscenes.enabled=false\n");
        // Tells Host which game folder to start in, so the config written above is inside it.
        System.setProperty("standin.gamedir", game.toString());
        // Standard error is captured only while starting and is restored in finally, so a failing
        // start cannot leave it redirected.
        PrintStream err = System.err;
        var log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        Host host;
        try {
            host = Host.start(game.resolve("world"));
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Rimulib 1.1.3 on forge"), log.toString());
        // The registry key of RimuSounds.WS_OPEN must read rimulib:ws_open.
        assertEquals("rimulib:ws_open", BuiltInRegistries.byKey(Registries.f_256840_).m_7981_(RimuSounds.WS_OPEN).toString());
        for (var packet : List.of(ErasePayload.TYPE, BulwarkPayload.TYPE, WorldShapesPayload.TYPE)) assertTrue(RimuNet.canSend(host.player(), packet));
        // The file set cutscenes.enabled=false, so the director starts disabled.
        assertFalse(CutsceneDirector.enabled());
        host.stop();
    }
}
