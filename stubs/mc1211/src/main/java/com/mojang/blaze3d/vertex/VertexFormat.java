// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.VertexFormat: a type only.
package com.mojang.blaze3d.vertex;

public final class VertexFormat {
    VertexFormat() {}

    public enum Mode { QUADS }
}
