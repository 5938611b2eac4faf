package cyou.rimuru.rimulib.mc1211.mixin;

import cyou.rimuru.rimulib.mc1211.world.Regen;
import cyou.rimuru.rimulib.mc1211.world.WorldShapes;

import java.io.IOException;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Level hooks for discarding a level on close and for suppressing custom spawners. */
@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin {

    /** When the level is being discarded, its entities are not saved on close. */
    @Redirect(method = "close", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/world/level/entity/PersistentEntitySectionManager;close()V"))
    private void rimulib$discard(PersistentEntitySectionManager<?> manager) throws IOException {
        // Only a level marked for discarding skips saving; every other level closes its entities
        // normally.
        if (Regen.discarding((ServerLevel) (Object) this)) {
            // Release the storage without writing anything.
            ((PersistentEntitySectionManagerAccessor) manager).rimulib$storage().close();
            return;
        }
        // Original close for every other level.
        manager.close();
    }

    /** Custom spawners do not tick where the world disallows spawning. */
    @Inject(method = "tickCustomSpawners", at = @At("HEAD"), cancellable = true)
    private void rimulib$quiet(boolean spawnEnemies, boolean spawnFriendlies, CallbackInfo ci) {
        // Cancelling at head skips every custom spawner this tick, whatever the two flags say.
        if (!WorldShapes.spawning((ServerLevel) (Object) this)) ci.cancel();
    }
}
