/*
 * Passes the server's tick phases on to TickRelay. Both injections sit in m_5705_: one runs right
 * after the Forge pre-tick event is posted and the other right after the post-tick event. Each
 * passes the phase, the server's time supplier and the server. Because of the AFTER shift,
 * TickRelay hears each phase only after the Forge listeners for it have run.
 */
package cyou.rimuru.rimulib.mc1201.mixin;

import cyou.rimuru.rimulib.mc1201.platform.TickRelay;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class ServerTickRelayMixin {

    @Inject(
        method = "m_5705_",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraftforge/event/ForgeEventFactory;onPreServerTick(Ljava/util/function/BooleanSupplier;Lnet/minecraft/server/MinecraftServer;)V",
            shift = At.Shift.AFTER
        )
    )
    private void rimulib$start(BooleanSupplier haveTime, CallbackInfo ci) {
        // START goes with the pre-tick post, so within one tick TickRelay gets START before the
        // tick's work and END after it.
        TickRelay.posted(TickEvent.Phase.START, haveTime, (MinecraftServer) (Object) this);
    }

    @Inject(
        method = "m_5705_",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraftforge/event/ForgeEventFactory;onPostServerTick(Ljava/util/function/BooleanSupplier;Lnet/minecraft/server/MinecraftServer;)V",
            shift = At.Shift.AFTER
        )
    )
    private void rimulib$end(BooleanSupplier haveTime, CallbackInfo ci) {
        // END goes with the post-tick post and uses the same time supplier the server passed in
        // for this tick.
        TickRelay.posted(TickEvent.Phase.END, haveTime, (MinecraftServer) (Object) this);
    }
}
