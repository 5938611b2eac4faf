// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem (unobfuscated names): state with nothing to draw on.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public final class RenderSystem {
    private static ShaderInstance shader;
    private static final int[] TEXTURES = new int[12];

    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    public static void setShaderTexture(int unit, int texture) {
        TEXTURES[unit] = texture;
    }

    public static int getShaderTexture(int unit) {
        return TEXTURES[unit];
    }

    /**
     * Does nothing here, while the game turns OpenGL blending on, and off below.
     */
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }
}
