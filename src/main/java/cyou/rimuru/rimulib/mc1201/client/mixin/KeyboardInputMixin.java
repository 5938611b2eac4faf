/*
 * After KeyboardInput's update has read the keys, this zeroes both axis values and clears every
 * flag on the Input whenever ClientHooks.inputHeld() is true.
 */
package cyou.rimuru.rimulib.mc1201.client.mixin;

import cyou.rimuru.rimulib.mc1201.client.ClientHooks;

import net.minecraft.client.player.Input;
import net.minecraft.client.player.KeyboardInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** While {@link ClientHooks#inputHeld} holds, the movement keys move nothing. */
@Mixin(KeyboardInput.class)
public abstract class KeyboardInputMixin {

    /**
     * Injected at TAIL, so what the keys just set is overwritten for this update instead of being
     * recomputed after it.
     */
    @Inject(method = "m_214106_", at = @At("TAIL"))
    private void rimulib$hold(boolean sneaking, float sneakSpeed, CallbackInfo ci) {
        if (!ClientHooks.inputHeld()) return;
        // The mixin is applied to KeyboardInput, a subclass of Input, so the cast through Object
        // reaches the inherited fields.
        Input input = (Input) (Object) this;
        input.f_108566_ = 0;
        input.f_108567_ = 0;
        input.f_108568_ = input.f_108569_ = input.f_108570_ = input.f_108571_ = false;
        input.f_108572_ = input.f_108573_ = false;
    }
}
