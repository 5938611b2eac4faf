// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferBuilder (SRG names): counts the vertices built.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/**
 * Position, UV and colour arguments are ignored; only endVertex counts, whereas Minecraft's
 * builder stores each vertex.
 */
public class BufferBuilder implements VertexConsumer {
    private int vertices;

    /** begin. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices = 0;
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_193479_(int argb) {
        return this;
    }

    @Override
    public void m_5752_() {
        vertices++;
    }

    int vertices() {
        return vertices;
    }
}
