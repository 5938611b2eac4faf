package cyou.rimuru.rimulib.mc1201.client.render;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

/** Says why White Space's drawing cannot run on this GPU, and leads back to the title screen. */
public final class GpuIncompatibleScreen extends Screen {

    private final GpuCheck.Result result;

    public GpuIncompatibleScreen(GpuCheck.Result result) {
        super(Component.m_237113_("White Space cannot run on this GPU"));
        this.result = result;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237113_("Back to title"), button -> m_7379_())
                .m_252987_(f_96543_ / 2 - 75, f_96544_ / 2 + 10, 150, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 40, 0xFFFFFF);
        graphics.m_280653_(f_96547_, Component.m_237113_(result.gpu() + " draws in software,"),
                f_96543_ / 2, f_96544_ / 2 - 22, 0xAAAAAA);
        graphics.m_280653_(f_96547_, Component.m_237113_("and White Space's glass needs a graphics card to draw."),
                f_96543_ / 2, f_96544_ / 2 - 10, 0xAAAAAA);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // The title screen asks about the shaders only while they may still be warmed up, so it
        // does not lead straight back here.
        ShaderWarmup.skip();
        f_96541_.m_91152_(new TitleScreen());
    }
}
