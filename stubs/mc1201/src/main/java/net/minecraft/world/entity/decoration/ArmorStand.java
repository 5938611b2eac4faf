// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.decoration.ArmorStand (SRG names).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * No stand-specific hurt rules, unlike the game.
 */
public class ArmorStand extends LivingEntity {
	public ArmorStand(Level level, double x, double y, double z) {
		super(level, 0.5f, 1.975f);
		m_6034_(x, y, z);
	}
}
