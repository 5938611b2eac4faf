package cyou.rimuru.rimulib.mc1211;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.neoforge.Host;

class StartTest {
    @Test
    void theHostLoadsTheModAndRunsServerAndClient(@TempDir Path dir) {
        Host host = Host.start(dir.resolve("world"));
        host.tick(20);
        assertEquals(20, host.server().getTickCount());
        assertEquals("rimulib:ws_open", BuiltInRegistries.SOUND_EVENT.getKey(RimuSounds.WS_OPEN).toString());
        assertTrue(Arrays.stream(host.minecraft().options.keyMappings).map(KeyMapping::getName)
            .anyMatch("key.rimulib.cutscenes"::equals));
        assertSame(host.minecraft().player, host.minecraft().level.getEntity(host.player().getId()));
        host.stop();
    }
}
