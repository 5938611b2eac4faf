// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.pipeline.RenderTarget (SRG names): a framebuffer that knows which frame it holds.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    private static int textures;
    private static RenderTarget bound;
    /** width, height. */
    public int f_83915_;
    public int f_83916_;
    private final int texture = ++textures;
    /** Stand-in only: the number of the frame drawn into this target, 0 for none. */
    public long frame;

    protected RenderTarget(int width, int height) {
        f_83915_ = width;
        f_83916_ = height;
    }

    /** destroyBuffers. */
    public void m_83930_() {
        frame = 0;
    }

    /** bindWrite. */
    public void m_83947_(boolean setViewport) {
        bound = this;
    }

    /** blitToScreen: draws this target into the one bound for writing. */
    public void m_83938_(int width, int height) {
        if (bound != null) bound.frame = frame;
    }

    /** getColorTextureId. */
    public int m_83975_() {
        return texture;
    }
}
