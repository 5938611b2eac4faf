// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.pipeline.TextureTarget.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    /**
     * Ignores both flags, which the game's constructor uses to set up its buffers.
     */
    public TextureTarget(int width, int height, boolean useDepth, boolean clearError) {
        super(width, height);
    }
}
