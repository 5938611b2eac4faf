package cyou.rimuru.rimulib.mc1201.client.ui;

import com.mojang.blaze3d.pipeline.TextureTarget;

import net.minecraft.client.Minecraft;

/**
 * The frame the shatter breaks: a copy of the screen, taken before the HUD draws, that White
 * Space draws back in falling pieces.
 */
public final class WhiteSpaceMirror {
    private static TextureTarget copy;

    private WhiteSpaceMirror() {
    }

    /** Copies the screen as it stands now; the copy follows the window's size. */
    public static void capture() {
        var main = Minecraft.m_91087_().m_91385_();
        if (copy == null || copy.f_83915_ != main.f_83915_ || copy.f_83916_ != main.f_83916_) {
            if (copy != null) copy.m_83930_();
            copy = new TextureTarget(main.f_83915_, main.f_83916_, false, Minecraft.f_91002_);
        }
        copy.m_83947_(true);
        main.m_83938_(main.f_83915_, main.f_83916_);
        main.m_83947_(true);
    }

    /** The copy's texture, -1 before the first capture. */
    public static int texture() {
        return copy == null ? -1 : copy.m_83975_();
    }
}
