/*
 * Replaces the player turn call inside one MouseHandler method with a call whose deltas first pass
 * through ClientHooks.turn.
 */
package cyou.rimuru.rimulib.mc1201.client.mixin;

import cyou.rimuru.rimulib.mc1201.client.ClientHooks;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** The mouse turns the player only as far as {@link ClientHooks#turn} lets it. */
@Mixin(MouseHandler.class)
public abstract class MouseTurnMixin {

    @Redirect(method = "m_91523_",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;m_19884_(DD)V"))
    private void rimulib$limit(LocalPlayer player, double dx, double dy) {
        // Index 0 is the horizontal delta and 1 the vertical, handed on in the order of the
        // original call.
        double[] turn = ClientHooks.turn(dx, dy);
        player.m_19884_(turn[0], turn[1]);
    }
}
