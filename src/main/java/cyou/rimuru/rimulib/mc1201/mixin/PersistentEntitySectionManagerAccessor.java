/*
 * Accessor for the entity section manager's private persistent storage, so ServerLevelMixin can
 * close that storage without running the manager's own close.
 */
package cyou.rimuru.rimulib.mc1201.mixin;

import net.minecraft.world.level.entity.EntityPersistentStorage;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(PersistentEntitySectionManager.class)
public interface PersistentEntitySectionManagerAccessor {

	@Accessor("f_157493_")
	EntityPersistentStorage<?> rimulib$storage();
}
