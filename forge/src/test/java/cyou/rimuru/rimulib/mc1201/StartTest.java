package cyou.rimuru.rimulib.mc1201;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.forge.Host;

class StartTest {
    @Test
    void theHostLoadsTheModAndRunsServerAndClient(@TempDir Path dir) {
        Host host = Host.start(dir.resolve("world"));
        host.tick(20);
        assertEquals(20, host.server().m_129921_());
        assertEquals("rimulib:ws_open",
            BuiltInRegistries.byKey(Registries.f_256840_).m_7981_(RimuSounds.WS_OPEN).toString());
        assertTrue(Arrays.stream(host.minecraft().f_91066_.f_92059_).map(KeyMapping::m_90860_)
            .anyMatch("key.rimulib.cutscenes"::equals));
        assertSame(host.minecraft().f_91074_, host.minecraft().f_91073_.m_6815_(host.player().m_19879_()));
        host.stop();
    }
}
