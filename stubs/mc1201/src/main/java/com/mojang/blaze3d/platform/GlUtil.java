// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.GlUtil (SRG names): the renderer the GPU driver reports.
package com.mojang.blaze3d.platform;

public final class GlUtil {
    private static String renderer = "Stand-in GPU";

    private GlUtil() {
    }

    /** Stand-in only: sets the renderer name the driver reports, e.g. "llvmpipe (LLVM 15.0.6, 256 bits)". */
    public static void standin(String renderer) {
        GlUtil.renderer = renderer;
    }

    /** getRenderer. */
    public static String m_84819_() {
        return renderer;
    }
}
