// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.Tesselator (SRG names): records what each draw would draw.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.ShaderInstance;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    /** Stand-in only: the vertices of the last draw, and the shader and texture 0 it used. */
    public int lastVertices;
    public ShaderInstance lastShader;
    public int lastTexture;

    /** getInstance. */
    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    /** getBuilder. */
    public BufferBuilder m_85915_() {
        return builder;
    }

    /** end: draws the built vertices. */
    public void m_85914_() {
        lastVertices = builder.vertices();
        lastShader = RenderSystem.getShader();
        lastTexture = RenderSystem.getShaderTexture(0);
    }
}
