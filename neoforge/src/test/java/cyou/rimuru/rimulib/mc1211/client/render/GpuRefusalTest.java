package cyou.rimuru.rimulib.mc1211.client.render;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.GlUtil;

import java.nio.file.Path;

import net.minecraft.client.gui.screens.TitleScreen;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.neoforge.Host;

class GpuRefusalTest {
    @Test
    void softwareRendererGetsTheRefusalInsteadOfTheWarmup(@TempDir Path dir) {
        GlUtil.standin("llvmpipe (LLVM 17.0.6, 256 bits)");
        var mc = Host.start(dir.resolve("world")).minecraft();
        mc.setScreen(new TitleScreen());
        assertInstanceOf(GpuIncompatibleScreen.class, mc.screen);
        mc.screen.mouseClicked(mc.screen.width / 2, mc.screen.height / 2 + 20, 0); // Back to title
        assertInstanceOf(TitleScreen.class, mc.screen);
    }
}
