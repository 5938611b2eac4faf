/*
 * Cancels one GameRenderer method at its start whenever ClientHooks.handHidden() is true, so that
 * method does nothing for that call.
 */
package cyou.rimuru.rimulib.mc1201.client.mixin;

import cyou.rimuru.rimulib.mc1201.client.ClientHooks;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** No first-person hand while something covers the view. */
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {

    @Inject(method = "m_109120_", at = @At("HEAD"), cancellable = true)
    private void rimulib$hideHand(CallbackInfo ci) {
        // Cancelling at HEAD skips the whole target body; the check runs again on each call.
        if (ClientHooks.handHidden()) ci.cancel();
    }
}
