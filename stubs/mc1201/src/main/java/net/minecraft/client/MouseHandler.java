// Stand-in for Minecraft 1.20.1's net.minecraft.client.MouseHandler (SRG names): GLFW mouse events, turning the player.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private double accumulatedDX;
    private double accumulatedDY;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** onPress, the GLFW button callback; action 1 presses, 0 releases. */
    public void m_91530_(long window, int button, int action, int modifiers) {
        if (window != minecraft.m_91268_().m_85439_()) return;
        boolean down = action == 1;
        var screen = minecraft.f_91080_;
        if (screen != null) {
            if (down) screen.m_6375_(guiX(), guiY(), button);
            return;
        }
        InputConstants.Key key = InputConstants.Type.MOUSE.m_84895_(button);
        KeyMapping.m_90837_(key, down);
        if (down) KeyMapping.m_90835_(key);
    }

    /** onScroll, the GLFW scroll callback. */
    public void m_91526_(long window, double xOffset, double yOffset) {
        if (window != minecraft.m_91268_().m_85439_()) return;
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_6050_(guiX(), guiY(), yOffset);
    }

    /** onMove, the GLFW cursor callback; with no screen open, motion piles up for turnPlayer. */
    public void m_91561_(long window, double x, double y) {
        if (window != minecraft.m_91268_().m_85439_()) return;
        if (minecraft.f_91080_ == null && minecraft.m_91302_()) {
            accumulatedDX += x - xpos;
            accumulatedDY += y - ypos;
        }
        xpos = x;
        ypos = y;
    }

    /** turnPlayer: turns the player by the motion since the last frame, at the default sensitivity (0.5). */
    public void m_91523_() {
        double f = 0.5 * 0.6 + 0.2;
        double scale = f * f * f * 8.0;
        double dx = accumulatedDX * scale;
        double dy = accumulatedDY * scale;
        accumulatedDX = 0;
        accumulatedDY = 0;
        if (minecraft.f_91074_ != null) minecraft.f_91074_.m_19884_(dx, dy);
    }

    public double m_91589_() {
        return xpos;
    }

    public double m_91594_() {
        return ypos;
    }

    private double guiX() {
        var window = minecraft.m_91268_();
        return xpos * window.m_85445_() / window.m_85443_();
    }

    private double guiY() {
        var window = minecraft.m_91268_();
        return ypos * window.m_85446_() / window.m_85444_();
    }
}
