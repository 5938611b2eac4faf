/*
 * Exposes a proto chunk's scheduled ticks in two forms: the ticks list and the per-position set
 * held next to it. Callers can reach both collections of the same chunk.
 */
package cyou.rimuru.rimulib.mc1211.mixin;

import java.util.List;
import java.util.Set;

import net.minecraft.world.ticks.ProtoChunkTicks;
import net.minecraft.world.ticks.SavedTick;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The scheduled-tick collections of a proto chunk. */
@Mixin(ProtoChunkTicks.class)
public interface ProtoChunkTicksAccessor {

    @Accessor("ticks")
    List<SavedTick<?>> rimulib$ticks();

    @Accessor("ticksPerPosition")
    Set<SavedTick<?>> rimulib$ticksPerPosition();
}
