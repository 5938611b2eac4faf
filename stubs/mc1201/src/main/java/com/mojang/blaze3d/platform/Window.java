// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.Window (SRG names).
package com.mojang.blaze3d.platform;

public final class Window {
    private int width;
    private int height;
    private int guiScale;

    public Window(int width, int height) {
        resize(width, height);
    }

    /** Stand-in only: resizes the window; the GUI scale is the largest leaving 320x240 scaled pixels. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        guiScale = 1;
        while (width / (guiScale + 1) >= 320 && height / (guiScale + 1) >= 240) guiScale++;
    }

    /** The handle; the stand-in has one window, 1. */
    public long m_85439_() {
        return 1L;
    }

    public int m_85443_() {
        return width;
    }

    public int m_85444_() {
        return height;
    }

    public int m_85445_() {
        return (int) Math.ceil(width / (double) guiScale);
    }

    public int m_85446_() {
        return (int) Math.ceil(height / (double) guiScale);
    }
}
