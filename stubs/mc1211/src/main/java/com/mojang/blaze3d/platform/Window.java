// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.platform.Window: a size and its automatic GUI scale.
package com.mojang.blaze3d.platform;

public final class Window {
    private int width, height, guiScale;

    public Window(int width, int height) { setWindowed(width, height); }
    /** The GLFW handle; the stand-in has one window, 1. */
    public long getWindow() { return 1L; }
    public void setWindowed(int width, int height) {
        this.width = width;
        this.height = height;
        // The largest scale that leaves at least 320x240 scaled pixels.
        for (guiScale = 1; width / (guiScale + 1) >= 320 && height / (guiScale + 1) >= 240; guiScale++) {}
    }
    public int getScreenWidth() { return width; }
    public int getScreenHeight() { return height; }
    public int getGuiScaledWidth() { return (width + guiScale - 1) / guiScale; }
    public int getGuiScaledHeight() { return (height + guiScale - 1) / guiScale; }
}
