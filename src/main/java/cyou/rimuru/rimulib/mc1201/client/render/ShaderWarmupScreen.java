/*
 * Asks whether to warm up White Space's shaders, with two buttons side by side below the centre.
 * Accepting runs ShaderWarmup.take and goes back to the stored menu. "No thanks" and leaving both
 * go through the close override, which records a decline before returning, so either way the offer
 * is settled.
 */
package cyou.rimuru.rimulib.mc1201.client.render;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Offers the shader warmup, runs it when accepted, and returns to the menu it was opened over. */
public final class ShaderWarmupScreen extends Screen {

    private final Screen menu;

    public ShaderWarmupScreen(Screen menu) {
        super(Component.m_237113_("Warm up White Space's shaders?"));
        this.menu = menu;
    }

    @Override
    protected void m_7856_() {
        // Each button is 150 wide with 10 between them: the left spans 155 to 5 left of the
        // centre, the right 5 to 155 right of it.
        m_142416_(Button.m_253074_(Component.m_237113_("Warm up"), button -> {
            // take dereferences SaoUi.shader, which is null until the shader has loaded.
            ShaderWarmup.take();
            f_96541_.m_91152_(menu);
        }).m_252987_(f_96543_ / 2 - 155, f_96544_ / 2 + 10, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("No thanks"), button -> m_7379_())
                .m_252987_(f_96543_ / 2 + 5, f_96544_ / 2 + 10, 150, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 30, 0xFFFFFF);
        graphics.m_280653_(f_96547_, Component.m_237113_("They are built now, so White Space does not stutter the first time."),
                f_96543_ / 2, f_96544_ / 2 - 12, 0xAAAAAA);
        // super draws the buttons over the background and text.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** Leaving without an answer declines, so the menu does not offer it again. */
    @Override
    public void m_7379_() {
        ShaderWarmup.decline();
        f_96541_.m_91152_(menu);
    }
}
