package cyou.rimuru.rimulib.mc1201.client.render;

import cyou.rimuru.rimulib.mc1201.Rimulib;
import cyou.rimuru.rimulib.mc1201.client.ui.SaoUi;

/**
 * The title screen's offer to warm up the mod's shaders: each is bound once, so the driver has
 * built it before White Space first draws with it. Once taken or declined it is not offered
 * again; Rimulib's config keeps which.
 */
public final class ShaderWarmup {

    private static final String KEY = "shaders.warmup";
    /** Set once this run warms up nothing, as after the GPU was found unable to draw them. */
    private static boolean skipped;

    private ShaderWarmup() {
    }

    /** Whether the mod has shaders to warm up this run: SaoUi's, once it has loaded. */
    public static boolean any() {
        return SaoUi.shader != null && !skipped;
    }

    /** Whether to offer the warmup: until it has been taken or declined. */
    public static boolean offer() {
        return Rimulib.config().getString(KEY, null) == null;
    }

    /** Binds each of the mod's shaders once, then records the warmup as taken. */
    static void take() {
        SaoUi.shader.m_173363_();
        SaoUi.shader.m_173362_();
        settle("taken");
    }

    static void decline() {
        settle("declined");
    }

    static void skip() {
        skipped = true;
    }

    private static void settle(String how) {
        var config = Rimulib.config();
        config.set(KEY, how);
        config.save();
    }
}
