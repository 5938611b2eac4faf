// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.BufferUploader: draws through the shader set, or fails without one.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

public class BufferUploader {
    /** Stand-in only: the vertices drawn so far. */
    public static int drawn;

    public static void drawWithShader(MeshData mesh) {
        if (RenderSystem.getShader() == null) throw new IllegalStateException("Shader not set");
        drawn += mesh.vertexCount();
    }
}
