// Stand-in for Forge 47's net.minecraftforge.common.ForgeHooks.
package net.minecraftforge.common;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class ForgeHooks {
	public static boolean onLivingDeath(LivingEntity entity, DamageSource source) { return MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(entity, source)); }
}
