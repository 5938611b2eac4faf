package cyou.rimuru.rimulib.mc1211;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.mc1211.net.RimuNet;
import cyou.rimuru.rimulib.mc1211.net.RimuPacket;
import cyou.rimuru.rimulib.mc1211.platform.Platform;
import java.nio.file.Path;
import java.util.Optional;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RimulibTest {
    @Test
    void registeringAgainGivesTheSameHandle() {
        RimuMod first = Rimulib.register("again", String.class);
        assertSame(first, Rimulib.register("again", Integer.class));
        assertSame(first, Rimulib.mod("again").orElseThrow());
    }

    @Test
    void aNewerMinimumIsRefused() {
        var e = assertThrows(IllegalStateException.class, () -> Rimulib.register("picky", String.class, "1.2"));
        assertEquals("picky needs Rimulib 1.2 or newer but 1.1.3 is installed. Please update Rimulib.", e.getMessage());
        assertTrue(Rimulib.mod("picky").isEmpty());
    }

    @Test
    void ownerIsTheLongestRoot() {
        RimuMod outer = Rimulib.register("outer", Rimulib.class);
        RimuMod inner = Rimulib.register("inner", RimuPacket.class);
        assertSame(inner, Rimulib.owner(RimuNet.class).orElseThrow());
        assertEquals(outer.rootPackage(), Rimulib.owner(ModLog.class).orElseThrow().rootPackage());
        assertTrue(Rimulib.owner(Test.class).isEmpty());
    }

    @Test
    void namesJoinTheLoadersDisplayNames() {
        if (Rimulib.mods().isEmpty()) assertEquals("Rimulib", Rimulib.names());
        Rimulib.register("second", String.class);
        Rimulib.register("unnamed", String.class);
        assertTrue(Rimulib.names().endsWith("Second Mod + unnamed"), Rimulib.names());
    }

    @Test
    void versionIsTheLoadedJars() {
        assertEquals(Optional.of("1.1.3"), Platform.get().modVersion("rimulib"));
        assertEquals(Optional.of("Rimulib"), Platform.get().modName("rimulib"));
        assertEquals("1.1.3", Rimulib.version());
        assertTrue(Platform.get().modVersion("nobody").isEmpty());
    }

    @Test
    void savedConfigReadsBack(@TempDir Path game) {
        FMLPaths.loadAbsolutePaths(game);
        RimuConfig config = Rimulib.self().properties("test.properties");
        assertFalse(config.exists());
        config.set("skill.power", "2.5");
        config.save();
        RimuConfig again = Rimulib.self().properties("test.properties");
        assertTrue(again.exists());
        assertEquals("2.5", again.getString("skill.power", null));
        assertNull(again.getString("missing", null));
    }
}
