/*
 * Checks that a client whose GL renderer string names llvmpipe is sent to GpuIncompatibleScreen
 * instead of the title screen, and that the screen's button brings back the title screen.
 */
package cyou.rimuru.rimulib.mc1201.client.render;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.GlUtil;

import java.nio.file.Path;

import net.minecraft.client.gui.screens.TitleScreen;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.forge.Host;

class GpuRefusalTest {
    @Test
    void softwareRendererGetsTheRefusalInsteadOfTheWarmup(@TempDir Path dir) {
        GlUtil.standin("llvmpipe (LLVM 17.0.6, 256 bits)");
        var mc = Host.start(dir.resolve("world")).minecraft();
        mc.m_91152_(new TitleScreen());
        assertInstanceOf(GpuIncompatibleScreen.class, mc.f_91080_);
        mc.f_91080_.m_6375_(mc.f_91080_.f_96543_ / 2, mc.f_91080_.f_96544_ / 2 + 20, 0); // Back to title
        assertInstanceOf(TitleScreen.class, mc.f_91080_);
    }
}
