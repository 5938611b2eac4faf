package cyou.rimuru.rimulib.mc1211.mixin;

import cyou.rimuru.rimulib.mc1211.world.WorldShapes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Skips the natural spawn cycle where the world disallows spawning. */
@Mixin(NaturalSpawner.class)
public abstract class NaturalSpawnerMixin {

    /** The target is static, so the handler is too. */
    @Inject(method = "spawnForChunk", at = @At("HEAD"), cancellable = true)
    private static void rimulib$quiet(ServerLevel level, LevelChunk chunk, NaturalSpawner.SpawnState state,
                                      boolean friendlies, boolean enemies, boolean persistent, CallbackInfo ci) {
        if (!WorldShapes.spawning(level)) {
            // Each cancelled cycle is counted once.
            WorldShapes.heldSpawn();
            ci.cancel();
        }
    }
}
