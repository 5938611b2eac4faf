/*
 * Hooks both ends of the game's HUD render pass, so White Space gets one call before any HUD
 * element draws and one after all of them, in that order, each HUD frame.
 */
package cyou.rimuru.rimulib.mc1211.client.mixin;

import cyou.rimuru.rimulib.mc1211.client.magic.WhiteSpace;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** White Space around the HUD: its mirror is taken before the HUD draws, and it draws on top. */
@Mixin(Gui.class)
public abstract class GuiMixin {

    @Inject(method = "render", at = @At("HEAD"))
    private void rimulib$before(GuiGraphics graphics, DeltaTracker delta, CallbackInfo ci) {
        WhiteSpace.beforeHud();
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void rimulib$after(GuiGraphics graphics, DeltaTracker delta, CallbackInfo ci) {
        // Passes the fraction of a tick since the last game tick, so White Space can draw between
        // ticks.
        WhiteSpace.render(graphics, delta.getGameTimeDeltaPartialTick(true));
    }
}
