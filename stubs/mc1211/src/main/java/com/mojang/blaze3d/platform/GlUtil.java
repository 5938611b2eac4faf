// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.platform.GlUtil: the GPU as its driver names it.
package com.mojang.blaze3d.platform;

public final class GlUtil {
    private static String renderer = "Stand-in GPU";

    /** Stand-in only: sets the renderer name the driver reports, such as "llvmpipe (LLVM 15.0.6, 256 bits)". */
    public static void standin(String renderer) { GlUtil.renderer = renderer; }
    public static String getRenderer() { return renderer; }
}
