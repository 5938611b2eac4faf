/*
 * Runs at the end of each input tick, after the game has read the movement keys, so anything set
 * here overwrites what was read. While ClientHooks reports input held, the player neither walks,
 * jumps nor sneaks.
 */
package cyou.rimuru.rimulib.mc1211.client.mixin;

import cyou.rimuru.rimulib.mc1211.client.ClientHooks;

import net.minecraft.client.player.Input;
import net.minecraft.client.player.KeyboardInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** While {@link ClientHooks#inputHeld} holds, the movement keys move nothing. */
@Mixin(KeyboardInput.class)
public abstract class KeyboardInputMixin {

    @Inject(method = "tick", at = @At("TAIL"))
    private void rimulib$hold(boolean sneaking, float sneakSpeed, CallbackInfo ci) {
        if (!ClientHooks.inputHeld()) {
            return;
        }
        // The mixin class is not an Input to Java, so it is cast through Object to reach the
        // fields KeyboardInput inherits.
        Input input = (Input) (Object) this;
        input.leftImpulse = 0;
        input.forwardImpulse = 0;
        input.up = input.down = input.left = input.right = false;
        input.jumping = input.shiftKeyDown = false;
    }
}
