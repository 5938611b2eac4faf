// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.pipeline.RenderTarget: a framebuffer's size and texture id.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    private static int textures;
    public int width, height;
    private int colorTextureId;

    protected RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
        colorTextureId = ++textures;
    }

    public int getColorTextureId() { return colorTextureId; }
    /**
     * Empty here; Minecraft's binds the framebuffer for drawing.
     */
    public void bindWrite(boolean setViewport) {}
    public void blitToScreen(int width, int height) {}
    public void destroyBuffers() { colorTextureId = -1; }
}
