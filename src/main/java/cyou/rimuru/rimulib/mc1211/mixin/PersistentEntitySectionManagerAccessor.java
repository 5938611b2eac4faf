/*
 * Reads the entity section manager's private permanent storage, the store it writes entities
 * through, so that store can be closed without going through the manager.
 */
package cyou.rimuru.rimulib.mc1211.mixin;

import net.minecraft.world.level.entity.EntityPersistentStorage;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The storage the manager writes entities through. */
@Mixin(PersistentEntitySectionManager.class)
public interface PersistentEntitySectionManagerAccessor {

    @Accessor("permanentStorage")
    EntityPersistentStorage<?> rimulib$storage();
}
