package cyou.rimuru.rimulib.mc1211;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.mc1211.bulwark.BulwarkPayload;
import cyou.rimuru.rimulib.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1211.erase.ErasePayload;
import cyou.rimuru.rimulib.mc1211.world.WorldShapesPayload;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.neoforge.Host;

/** What the mod's start does once the loader has constructed its @Mod class. */
class StartTest {
    @Test
    void theModLogsItsVersionRegistersItsSoundsDeclaresItsPacketsAndReadsItsConfig(@TempDir Path dir) throws Exception {
        Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("rimulib.properties"), "cutscenes.enabled=false\n");
        var err = System.err;
        var log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        Host host = Host.start(dir.resolve("world"));
        System.setErr(err);
        assertTrue(log.toString().contains("Rimulib 1.1.3 on neoforge"), log.toString());
        assertEquals("rimulib:ws_open", BuiltInRegistries.SOUND_EVENT.getKey(RimuSounds.WS_OPEN).toString());
        assertTrue(NetworkRegistry.ids().containsAll(List.of(ErasePayload.TYPE.id(), BulwarkPayload.TYPE.id(), WorldShapesPayload.TYPE.id())));
        assertFalse(CutsceneDirector.enabled());
        host.stop();
    }
}
