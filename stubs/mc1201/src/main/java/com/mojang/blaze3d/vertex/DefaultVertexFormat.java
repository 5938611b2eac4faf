// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.DefaultVertexFormat (SRG names).
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    /** POSITION_TEX_COLOR. */
    public static final VertexFormat f_85819_ = new VertexFormat();

    private DefaultVertexFormat() {
    }
}
