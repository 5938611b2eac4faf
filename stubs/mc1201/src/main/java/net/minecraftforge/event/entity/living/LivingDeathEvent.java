// Stand-in for Forge 47's net.minecraftforge.event.entity.living.LivingDeathEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingDeathEvent extends LivingEvent implements ICancellableEvent {
	/**
	 * The source is dropped; Forge's event keeps it for getSource().
	 */
	public LivingDeathEvent(LivingEntity entity, DamageSource source) { super(entity); }
}
