/*
 * A two-button prompt shown over another screen. Accepting binds the mod's shaders and records the
 * answer. Declining or closing the screen records a decline. Either path ends by showing the menu
 * this screen was built with.
 */
package cyou.rimuru.rimulib.mc1211.client.render;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Offers the shader warmup, runs it when accepted, and returns to the menu it was opened over. */
public final class ShaderWarmupScreen extends Screen {

    /**
     * The screen shown again after either answer.
     */
    private final Screen menu;

    public ShaderWarmupScreen(Screen menu) {
        super(Component.literal("Warm up White Space's shaders?"));
        this.menu = menu;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Warm up"), button -> {
            // The answer is recorded before the menu returns, so a menu that checks
            // ShaderWarmup.offer does not open this prompt again.
            ShaderWarmup.take();
            // Going straight to the menu skips onClose, so accepting is not also recorded as a
            // decline.
            minecraft.setScreen(menu);
        }).bounds(width / 2 - 155, height / 2 + 10, 150, 20).build());
        addRenderableWidget(Button.builder(Component.literal("No thanks"), button -> onClose())
                .bounds(width / 2 + 5, height / 2 + 10, 150, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawCenteredString(font, title, width / 2, height / 2 - 30, 0xFFFFFF);
        graphics.drawCenteredString(font, Component.literal("They are built now, so White Space does not stutter the first time."),
                width / 2, height / 2 - 12, 0xAAAAAA);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    /** Leaving without an answer declines, so the menu does not offer it again. */
    @Override
    public void onClose() {
        ShaderWarmup.decline();
        minecraft.setScreen(menu);
    }
}
