// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.MeshData: a finished mesh, by its vertex count.
package com.mojang.blaze3d.vertex;

public record MeshData(int vertexCount) {}
