package cyou.rimuru.rimulib.mc1201.client.render;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.forge.Host;

/** The shader warmup offer on the title screen, on a GPU that can draw White Space. */
class TitleChecksTest {
    static Minecraft mc;

    @BeforeAll
    static void start(@TempDir Path dir) {
        mc = Host.start(dir.resolve("world")).minecraft();
    }

    @BeforeEach
    void freshConfig() throws Exception {
        Files.deleteIfExists(FMLPaths.CONFIGDIR.get().resolve("rimulib.properties"));
    }

    @Test
    void warmupOpensOverTheTitleScreenAndReturnsToIt() {
        var title = new TitleScreen();
        mc.m_91152_(title);
        assertInstanceOf(ShaderWarmupScreen.class, mc.f_91080_);
        click(-80); // Warm up
        assertSame(title, mc.f_91080_);
    }

    @Test
    void declinedWarmupIsNotOfferedAgain() {
        mc.m_91152_(new TitleScreen());
        click(80); // No thanks
        assertInstanceOf(TitleScreen.class, mc.f_91080_);
        mc.m_91152_(new TitleScreen());
        assertInstanceOf(TitleScreen.class, mc.f_91080_);
    }

    /** Clicks the button this far right of the middle of the screen's button row. */
    static void click(int dx) {
        mc.f_91080_.m_6375_(mc.f_91080_.f_96543_ / 2 + dx, mc.f_91080_.f_96544_ / 2 + 20, 0);
    }
}
