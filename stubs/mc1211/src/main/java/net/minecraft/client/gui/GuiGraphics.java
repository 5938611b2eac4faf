// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.GuiGraphics: records the text drawn, draws nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    /** Stand-in only: the text drawn in this frame, in order. */
    public final List<String> drawn = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) { this.minecraft = minecraft; }

    public int guiWidth() { return minecraft.getWindow().getGuiScaledWidth(); }
    public int guiHeight() { return minecraft.getWindow().getGuiScaledHeight(); }
    public PoseStack pose() { return pose; }
    /**
     * Draws nothing here; Minecraft fills the rectangle with the colour.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {}
    /**
     * Only records the text here rather than drawing it as Minecraft does.
     */
    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add(text);
        return x + font.width(text) + 1;
    }
    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text.getString(), x, y, color); }
    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }
}
