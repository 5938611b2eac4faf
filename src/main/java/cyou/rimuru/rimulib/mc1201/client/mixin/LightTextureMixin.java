package cyou.rimuru.rimulib.mc1201.client.mixin;

import cyou.rimuru.rimulib.mc1201.client.world.ClientShapes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** An inverted world's ambient light lifts every light level toward full brightness. */
@Mixin(LightTexture.class)
public abstract class LightTextureMixin {

    @Inject(method = "m_234316_", at = @At("RETURN"), cancellable = true)
    private static void rimulib$ambient(CallbackInfoReturnable<Float> cir) {
        float ambient = ClientShapes.ambient(Minecraft.m_91087_().f_91073_);
        // With 0.35, a dark 0.0 reads 0.35 and a full 1.0 stays 1.0.
        if (ambient > 0) cir.setReturnValue(cir.getReturnValueF() + (1 - cir.getReturnValueF()) * ambient);
    }
}
