// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.systems.RenderSystem: state changes with nothing to draw on.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;

public final class RenderSystem {
    private static ShaderInstance shader;

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }
    public static ShaderInstance getShader() { return shader; }
    public static void setShaderTexture(int unit, int textureId) {}
    public static void enableBlend() {}
    public static void disableBlend() {}
}
