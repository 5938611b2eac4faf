package cyou.rimuru.rimulib.mc1211.client.render;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;

import cyou.rimuru.rimulib.mc1211.client.CutsceneKeys;
import cyou.rimuru.rimulib.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1211.client.ui.SaoUi;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import standin.neoforge.Host;

/** Rimulib's own client choices: the shader warmup offer on the title screen, on a GPU that can draw White Space, and the cutscene key; and word of a shader not set up. */
class TitleChecksTest {
    static Host host;
    static Minecraft mc;

    @BeforeAll
    static void start(@TempDir Path dir) {
        host = Host.start(dir.resolve("world"));
        mc = host.minecraft();
    }

    @BeforeEach
    void freshConfig() throws Exception {
        Files.deleteIfExists(FMLPaths.CONFIGDIR.get().resolve("rimulib.properties"));
    }

    @Test
    void warmupOpensOverTheTitleScreenAndReturnsToIt() {
        var title = new TitleScreen();
        mc.setScreen(title);
        assertInstanceOf(ShaderWarmupScreen.class, mc.screen);
        click(-80); // Warm up
        assertSame(title, mc.screen);
    }

    @Test
    void declinedWarmupIsNotOfferedAgain() {
        mc.setScreen(new TitleScreen());
        click(80); // No thanks
        assertInstanceOf(TitleScreen.class, mc.screen);
        mc.setScreen(new TitleScreen());
        assertInstanceOf(TitleScreen.class, mc.screen);
    }

    @Test
    void theCutsceneKeyTogglesCutscenesAndTheChoiceIsSaved() throws Exception {
        mc.setScreen(null);
        // Bound as the controls screen binds it: the key set, then the key map refreshed.
        CutsceneKeys.key().setKey(InputConstants.getKey(GLFW.GLFW_KEY_C, 0));
        KeyMapping.resetMapping();
        host.key(GLFW.GLFW_KEY_C, true);
        host.key(GLFW.GLFW_KEY_C, false);
        host.tick();
        assertFalse(CutsceneDirector.enabled());
        assertEquals("Cutscenes off", mc.gui.overlayMessage().getString());
        assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("rimulib.properties")).contains("cutscenes.enabled=false"));
    }

    @Test
    void aShaderThatWasNotSetUpIsToldOnceInTheLogAndInChat() {
        var shader = SaoUi.shader;
        var err = System.err;
        var log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        SaoUi.shader = null;
        mc.tick();
        mc.tick();
        System.setErr(err);
        SaoUi.shader = shader;
        assertTrue(log.toString().contains("White Space's shader rimulib:sao_ui could not be set up"), log.toString());
        assertEquals(1, mc.gui.getChat().messages.stream().filter(m -> m.getString().startsWith("White Space's shader")).count());
    }

    /** Clicks the button this far right of the middle of the screen's button row. */
    static void click(int dx) {
        mc.screen.mouseClicked(mc.screen.width / 2 + dx, mc.screen.height / 2 + 20, 0);
    }
}
