package cyou.rimuru.rimulib.mc1201.client.render;

import com.mojang.blaze3d.platform.GlUtil;

import java.util.Locale;

/**
 * Whether the GPU can run White Space's drawing, judged once from the renderer the driver
 * reports: a driver that draws in software cannot.
 */
public final class GpuCheck {

    /** Parts of the renderer names software drivers report. */
    private static final String[] SOFTWARE = {"llvmpipe", "softpipe", "swiftshader", "software", "gdi generic",
            "basic render"};

    private static Result result;

    /** The renderer as the driver names it, and whether White Space's drawing can run on it. */
    public record Result(String gpu, boolean compatible) {
    }

    private GpuCheck() {
    }

    public static synchronized Result result() {
        if (result == null) {
            String gpu = GlUtil.m_84819_();
            String name = gpu.toLowerCase(Locale.ROOT);
            boolean software = false;
            for (String part : SOFTWARE) software |= name.contains(part);
            result = new Result(gpu, !software);
        }
        return result;
    }
}
