/*
 * Accessor for the two private collections in a proto chunk's tick container: the list of saved
 * ticks and the set of saved ticks. Each is returned as the field's own object.
 */
package cyou.rimuru.rimulib.mc1201.mixin;

import java.util.List;
import java.util.Set;

import net.minecraft.world.ticks.ProtoChunkTicks;
import net.minecraft.world.ticks.SavedTick;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ProtoChunkTicks.class)
public interface ProtoChunkTicksAccessor {

	@Accessor("f_193291_")
	List<SavedTick<?>> rimulib$ticks();

	@Accessor("f_193292_")
	Set<SavedTick<?>> rimulib$ticksPerPosition();
}
