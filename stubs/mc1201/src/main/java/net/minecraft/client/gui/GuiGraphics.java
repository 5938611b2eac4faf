// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics (SRG names): records the text drawn, draws nothing.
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

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** guiWidth. */
    public int m_280182_() {
        return minecraft.m_91268_().m_85445_();
    }

    /** guiHeight. */
    public int m_280206_() {
        return minecraft.m_91268_().m_85446_();
    }

    /** pose. */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    /** drawString(font, text, x, y, color, shadow). */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(text);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    /** drawCenteredString. */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }
}
