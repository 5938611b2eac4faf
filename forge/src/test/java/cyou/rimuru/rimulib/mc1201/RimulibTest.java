/*
 * Checks Rimulib's registry of mods and the services built on it. Registering is keyed by mod id
 * and keeps the first handle, a minimum version above the installed one refuses the mod, and owner
 * lookup picks the registered root package that contains a class. It also checks the order in
 * which assets are looked up across jars, the version and name that Platform reports, and
 * properties files kept in FMLPaths' config directory. All tests share Rimulib's static registry,
 * so each test uses its own mod ids. The asset test builds each jar as a directory that a separate
 * URLClassLoader reads.
 */
package cyou.rimuru.rimulib.mc1201;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.mc1201.client.render.Assets;
import cyou.rimuru.rimulib.mc1201.net.RimuNet;
import cyou.rimuru.rimulib.mc1201.net.RimuPacket;
import cyou.rimuru.rimulib.mc1201.platform.Platform;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RimulibTest {
    /// The second mod that the test resources' mods.toml declares: Forge constructs every mod's @Mod class.
    @net.minecraftforge.fml.common.Mod("second")
    public static final class Second {}

    @Test
    void registeringAgainGivesTheSameHandle() {
        // A repeat registration with a different main class still returns this first handle, and
        // mod(...) finds that same handle.
        RimuMod first = Rimulib.register("again", String.class);
        assertSame(first, Rimulib.register("again", Integer.class));
        assertSame(first, Rimulib.mod("again").orElseThrow());
    }

    @Test
    void aNewerMinimumIsRefused() {
        // The required 1.2 is above the installed 1.1.3, so register throws. The message names the
        // mod, the minimum and the installed version.
        var e = assertThrows(IllegalStateException.class, () -> Rimulib.register("picky", String.class, "1.2"));
        assertEquals("picky needs Rimulib 1.2 or newer but 1.1.3 is installed. Please update Rimulib.", e.getMessage());
        assertTrue(Rimulib.mod("picky").isEmpty());
    }

    @Test
    void ownerIsTheLongestRoot() {
        // outer is rooted at Rimulib's package. inner is rooted at RimuPacket's net package, which
        // lies inside outer's root.
        RimuMod outer = Rimulib.register("outer", Rimulib.class);
        RimuMod inner = Rimulib.register("inner", RimuPacket.class);
        // RimuNet lies under both roots, and the longer net root wins.
        assertSame(inner, Rimulib.owner(RimuNet.class).orElseThrow());
        // ModLog lies in the top package only, so only outer's root covers it.
        assertEquals(outer.rootPackage(), Rimulib.owner(ModLog.class).orElseThrow().rootPackage());
        // JUnit's Test class lies under no registered root.
        assertTrue(Rimulib.owner(Test.class).isEmpty());
    }

    @Test
    void namesJoinTheLoadersDisplayNames() {
        // second has the display name the test mods.toml gives it, while unnamed has no loader
        // entry, so its id stands in the joined list.
        Rimulib.register("second", String.class);
        Rimulib.register("unnamed", String.class);
        // Names are joined with " + " in registration order, so the two mods registered here come
        // last.
        assertTrue(Rimulib.names().endsWith("Second Mod + unnamed"), Rimulib.names());
    }

    @Test
    void anAssetIsOpenedFromItsOwnModThenTheLibraryThenAnotherMod(@TempDir Path dir) throws Exception {
        Rimulib.register("lefty", jar(dir.resolve("lefty"), "lefty/a.txt"));
        // Each file in these jars reads its jar's directory name. lefty/a.txt exists in lefty's
        // jar, in righty's jar and on the library's path, so the first read shows that the mod's
        // own jar is asked first.
        Rimulib.register("righty", jar(dir.resolve("righty"), "lefty/a.txt", "rimulib/sounds.json", "nobody/b.txt"));
        // The library's class path also carries lefty/a.txt, reading "library".
        assertEquals("lefty", read("lefty", "a.txt"));
        // The library's own sounds.json, which names ws_open, wins over righty's copy, which would
        // read "righty".
        assertTrue(read("rimulib", "sounds.json").contains("ws_open"));
        // No mod owns the nobody namespace, so the first other jar that holds the file answers.
        assertEquals("righty", read("nobody", "b.txt"));
        assertFalse(Assets.exists("nobody", "c.txt"));
        // A path without a colon takes the given default namespace.
        assertArrayEquals(new String[] {"lefty", "a.txt"}, Assets.split("a.txt", "lefty"));
        // Only the first colon splits, so "b:c" stays whole.
        assertArrayEquals(new String[] {"nobody", "b:c"}, Assets.split("nobody:b:c", "lefty"));
    }

    /** A mod's main class loaded from its own jar, which carries these assets, each reading the jar's name. */
    static Class<?> jar(Path dir, String... assets) throws Exception {
        // Each asset is written under assets/ with the directory's name as its text, so the righty
        // directory writes "righty".
        for (String asset : assets) {
            Path file = dir.resolve("assets/" + asset);
            Files.createDirectories(file.getParent());
            Files.writeString(file, dir.getFileName().toString());
        }
        // This is where the test classes live, so the new loader can load RimulibTest itself.
        URL classes = RimulibTest.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent keeps the application class path out, so the loader sees only the asset
        // directory and the test classes. The Class it returns is a separate copy of RimulibTest
        // whose resources come from that directory.
        return new URLClassLoader(new URL[] {dir.toUri().toURL(), classes}, null).loadClass(RimulibTest.class.getName());
    }

    static String read(String namespace, String path) throws IOException {
        // The stream from Assets.open is closed by try-with-resources, and its bytes are decoded
        // as UTF-8.
        try (InputStream in = Assets.open(namespace, path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void versionIsTheLoadedJars() {
        // Version and display name come from the loader's record of the rimulib jar. An unknown id
        // gives empty.
        assertEquals(Optional.of("1.1.3"), Platform.get().modVersion("rimulib"));
        assertEquals(Optional.of("Rimulib"), Platform.get().modName("rimulib"));
        assertEquals("1.1.3", Rimulib.version());
        assertTrue(Platform.get().modVersion("nobody").isEmpty());
    }

    @Test
    void savedConfigReadsBack(@TempDir Path game) throws Exception {
        // The game folder is pointed at the temp directory, so the config files here start out
        // absent.
        FMLPaths.gameDir = game;
        RimuConfig config = Rimulib.self().properties("test.properties");
        assertFalse(config.exists());
        config.set("skill.power", "2.5");
        config.save();
        // After save, a fresh handle for the same file name sees the written file.
        RimuConfig again = Rimulib.self().properties("test.properties");
        assertTrue(again.exists());
        assertEquals("2.5", again.getString("skill.power", null));
        // A missing key returns the given default, which here is null.
        assertNull(again.getString("missing", null));
        // A hand-edited file that Properties cannot read counts as empty.
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve("edited.properties"), "note=C:\\users\\me");
        // The written text holds a backslash-u followed by non-hex letters. Properties.load
        // rejects that malformed escape, so the default null comes back.
        assertNull(Rimulib.self().properties("edited.properties").getString("note", null));
    }
}
