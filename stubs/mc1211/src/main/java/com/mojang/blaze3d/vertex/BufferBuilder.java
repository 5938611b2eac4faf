// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.BufferBuilder: counts the vertices it is given.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class BufferBuilder implements VertexConsumer {
    private int vertices;

    /**
     * Only counts; Minecraft's writes the transformed position into the buffer.
     */
    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        vertices++;
        return this;
    }
    @Override public VertexConsumer setUv(float u, float v) { return this; }
    @Override public VertexConsumer setColor(int color) { return this; }
    public MeshData buildOrThrow() {
        if (vertices == 0) throw new IllegalStateException("BufferBuilder was empty");
        return new MeshData(vertices);
    }
}
