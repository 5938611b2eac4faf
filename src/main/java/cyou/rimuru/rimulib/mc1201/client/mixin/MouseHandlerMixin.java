/*
 * Sends mouse button and wheel events to WhiteSpace instead of the game while it captures input
 * and no screen is open; otherwise both handlers return early and the game handles the event as
 * usual.
 */
package cyou.rimuru.rimulib.mc1201.client.mixin;

import cyou.rimuru.rimulib.mc1201.client.magic.WhiteSpace;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** While White Space captures input, buttons and the wheel are its own: no attacks, no hotbar turns. */
@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {

    @Inject(method = "m_91530_", at = @At("HEAD"), cancellable = true)
    private void rimulib$button(long window, int button, int action, int modifiers, CallbackInfo ci) {
        // An open screen keeps its own mouse events, as with the keyboard capture.
        if (!WhiteSpace.capturesInput() || Minecraft.m_91087_().f_91080_ != null) return;
        // Every action other than a press, releases included, goes to WhiteSpace.release, and the
        // game sees neither.
        if (action == GLFW.GLFW_PRESS) WhiteSpace.click(button, modifiers);
        else WhiteSpace.release(button);
        ci.cancel();
    }

    @Inject(method = "m_91526_", at = @At("HEAD"), cancellable = true)
    private void rimulib$wheel(long window, double dx, double dy, CallbackInfo ci) {
        if (!WhiteSpace.capturesInput() || Minecraft.m_91087_().f_91080_ != null) return;
        // Only the vertical wheel offset is passed on; horizontal movement is dropped with the
        // cancelled event.
        WhiteSpace.scroll(dy);
        ci.cancel();
    }
}
