package cyou.rimuru.rimulib.mc1201.client.render;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;

import cyou.rimuru.rimulib.mc1201.client.CutsceneKeys;
import cyou.rimuru.rimulib.mc1201.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1201.client.ui.SaoUi;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import standin.forge.Host;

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

    @Test
    void theCutsceneKeyTogglesCutscenesAndTheChoiceIsSaved() throws Exception {
        mc.m_91152_(null);
        // Bound as the controls screen binds it: the key set, then the key map refreshed.
        CutsceneKeys.key().m_90848_(InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_C));
        KeyMapping.m_90854_();
        host.press(GLFW.GLFW_KEY_C);
        host.tick();
        assertFalse(CutsceneDirector.enabled());
        assertEquals("Cutscenes off", mc.f_91065_.overlayMessage().getString());
        assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("rimulib.properties")).contains("cutscenes.enabled=false"));
    }

    @Test
    void aShaderNotSetUpIsToldOnceInTheLogAndInChat() {
        var shader = SaoUi.shader;
        SaoUi.shader = null; // as when the shader event never delivered it
        PrintStream err = System.err;
        var log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            host.tick(2);
        } finally {
            System.setErr(err);
            SaoUi.shader = shader;
        }
        assertTrue(log.toString().contains("White Space's shader rimulib:sao_ui could not be set up"), log.toString());
        assertEquals(List.of("White Space's shader could not be set up, so its shatter will not draw."),
            mc.f_91065_.m_93076_().messages().stream().map(Component::getString).toList());
    }

    /** Clicks the button this far right of the middle of the screen's button row. */
    static void click(int dx) {
        mc.f_91080_.m_6375_(mc.f_91080_.f_96543_ / 2 + dx, mc.f_91080_.f_96544_ / 2 + 20, 0);
    }
}
