package cyou.rimuru.rimulib.mc1211.client.mixin;

import cyou.rimuru.rimulib.mc1211.client.world.ClientShapes;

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

    /** The shade of a face is asked with the face turned, so the body only sees the turned direction. */
    @ModifyVariable(method = "getShade", at = @At("HEAD"), argsOnly = true)
    private Direction rimulib$turned(Direction direction) {
        // Horizontal directions pass through unchanged, even in an inverted world.
        if (direction.getAxis() == Direction.Axis.Y && ClientShapes.inverted((ClientLevel) (Object) this)) {
            return direction.getOpposite();
        }
        return direction;
    }
}
