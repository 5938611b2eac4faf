package cyou.rimuru.rimulib.mc1201.client.mixin;

import cyou.rimuru.rimulib.mc1201.client.magic.WhiteSpace;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** While White Space captures input, key presses are its own and the world gets none. */
@Mixin(KeyboardHandler.class)
public abstract class KeyboardHandlerMixin {

    @Inject(method = "m_90893_", at = @At("HEAD"), cancellable = true)
    private void rimulib$capture(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        // A screen over the frame takes its keys as usual.
        if (!WhiteSpace.capturesInput() || Minecraft.m_91087_().f_91080_ != null) return;
        // Releases pass, so a key held before the frame opened still lets go.
        if (action != GLFW.GLFW_RELEASE) {
            WhiteSpace.key(key, scancode, modifiers);
            ci.cancel();
        }
    }
}
