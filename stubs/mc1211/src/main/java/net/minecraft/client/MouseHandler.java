// Stand-in for Minecraft 1.21.1's net.minecraft.client.MouseHandler: GLFW mouse events, turning the player.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos, ypos, accumulatedDX, accumulatedDY;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /** The GLFW button callback; action 1 presses, 0 releases. */
    public void onPress(long window, int button, int action, int modifiers) {
        if (window != minecraft.getWindow().getWindow()) return;
        if (minecraft.screen != null) {
            var w = minecraft.getWindow();
            if (action == 1) minecraft.screen.mouseClicked(xpos * w.getGuiScaledWidth() / w.getScreenWidth(), ypos * w.getGuiScaledHeight() / w.getScreenHeight(), button);
            return;
        }
        InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(button);
        KeyMapping.set(key, action == 1);
        if (action == 1) KeyMapping.click(key);
    }

    /** The GLFW scroll callback; the stand-in has no hotbar to scroll through. */
    public void onScroll(long window, double xOffset, double yOffset) {
    }

    /** The GLFW cursor callback; with no screen open, motion piles up for {@link #turnPlayer()}. */
    public void onMove(long window, double x, double y) {
        if (window != minecraft.getWindow().getWindow()) return;
        if (minecraft.screen == null && minecraft.isWindowActive()) {
            accumulatedDX += x - xpos;
            accumulatedDY += y - ypos;
        }
        xpos = x;
        ypos = y;
    }

    /** Turns the player by the motion since the last frame (at the default sensitivity, one pixel one unit). */
    public void turnPlayer() {
        double dx = accumulatedDX, dy = accumulatedDY;
        accumulatedDX = accumulatedDY = 0;
        if (minecraft.player != null) minecraft.player.turn(dx, dy);
    }

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }
}
