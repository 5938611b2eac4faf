// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexConsumer (SRG names).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    /** vertex(matrix, x, y, z). */
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

    /** uv. */
    VertexConsumer m_7421_(float u, float v);

    /** color(argb). */
    VertexConsumer m_193479_(int argb);

    /** endVertex. */
    void m_5752_();
}
