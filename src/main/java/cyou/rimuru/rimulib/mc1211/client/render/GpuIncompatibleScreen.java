package cyou.rimuru.rimulib.mc1211.client.render;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

/** Says why White Space's drawing cannot run on this GPU, and leads back to the title screen. */
public final class GpuIncompatibleScreen extends Screen {

    private final GpuCheck.Result result;

    public GpuIncompatibleScreen(GpuCheck.Result result) {
        super(Component.literal("White Space cannot run on this GPU"));
        this.result = result;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Back to title"), button -> onClose())
                .bounds(width / 2 - 75, height / 2 + 10, 150, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawCenteredString(font, title, width / 2, height / 2 - 40, 0xFFFFFF);
        graphics.drawCenteredString(font, Component.literal(result.gpu() + " draws in software,"),
                width / 2, height / 2 - 22, 0xAAAAAA);
        graphics.drawCenteredString(font, Component.literal("and White Space's glass needs a graphics card to draw."),
                width / 2, height / 2 - 10, 0xAAAAAA);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        // The title screen asks about the shaders only while they may still be warmed up, so it
        // does not lead straight back here.
        ShaderWarmup.skip();
        minecraft.setScreen(new TitleScreen());
    }
}
