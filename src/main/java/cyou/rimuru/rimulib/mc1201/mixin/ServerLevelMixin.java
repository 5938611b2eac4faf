/*
 * Changes two parts of a server level. On close, a level that Regen reports as being discarded has
 * only its entity storage closed, and its loaded entities are not saved. The m_8799_ method is
 * cancelled at its start whenever WorldShapes reports spawning off.
 */
package cyou.rimuru.rimulib.mc1201.mixin;

import cyou.rimuru.rimulib.mc1201.world.Regen;
import cyou.rimuru.rimulib.mc1201.world.WorldShapes;

import java.io.IOException;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin {

	/**
	 * While a level is being discarded, only the entity storage is closed;
	 * the manager's own close, which saves the loaded entities, is skipped.
	 */
	@Redirect(method = "close", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/world/level/entity/PersistentEntitySectionManager;close()V"))
	private void rimulib$discard(PersistentEntitySectionManager<?> manager) throws IOException {
		// Regen.discarding is checked at every close, so a level that is not being discarded keeps
		// the manager's normal close.
		if (Regen.discarding((ServerLevel) (Object) this)) {
			((PersistentEntitySectionManagerAccessor) manager).rimulib$storage().close();
		} else {
			manager.close();
		}
	}

	@Inject(method = "m_8799_", at = @At("HEAD"), cancellable = true)
	private void rimulib$quiet(boolean spawnEnemies, boolean spawnFriendlies, CallbackInfo ci) {
		// The method is cancelled before its body runs, so nothing in it happens for such a level.
		if (!WorldShapes.spawning((ServerLevel) (Object) this)) ci.cancel();
	}
}
