/*
 * Rewrites the direction argument of a ClientLevel method before its body runs, so the method
 * works with the reversed vertical direction whenever ClientShapes marks that level inverted.
 */
package cyou.rimuru.rimulib.mc1201.client.mixin;

import cyou.rimuru.rimulib.mc1201.client.world.ClientShapes;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Turns vertical directions handed to the client level upside down while its world is inverted.
 */
@Mixin(ClientLevel.class)
public abstract class ClientLevelMixin {

  @ModifyVariable(method = "m_7717_", at = @At("HEAD"), argsOnly = true)
  private Direction rimulib$turned(Direction direction) {
    // Only Y-axis directions are turned, and the cast through Object lets the mixin hand its
    // target level to ClientShapes.
    if (direction.m_122434_() == Direction.Axis.Y
        && ClientShapes.inverted((ClientLevel) (Object) this)) {
      return direction.m_122424_();
    }
    return direction;
  }
}
