package cyou.rimuru.rimulib.mc1211.client.ui;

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
        var main = Minecraft.getInstance().getMainRenderTarget();
        if (copy == null || copy.width != main.width || copy.height != main.height) {
            if (copy != null) copy.destroyBuffers();
            copy = new TextureTarget(main.width, main.height, false, Minecraft.ON_OSX);
        }
        copy.bindWrite(true);
        main.blitToScreen(main.width, main.height);
        main.bindWrite(true);
    }

    /** The copy's texture, -1 before the first capture. */
    public static int texture() {
        return copy == null ? -1 : copy.getColorTextureId();
    }
}
