package cyou.rimuru.rimulib.mc1201.client.ui;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * White Space's look: the core shader its glass is drawn with, shipped as
 * {@code assets/rimulib/shaders/core/sao_ui.json} (position, texture and colour).
 */
public final class SaoUi {
    public static final ResourceLocation SHADER = new ResourceLocation("rimulib", "sao_ui");

    /** The loaded shader, set by the shader event on every reload; null until it has loaded. */
    public static ShaderInstance shader;

    private SaoUi() {
    }

    /** At client start: nothing is drawn through a shader until the shader event has loaded it. */
    public static void init() {
        shader = null;
    }
}
