// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.Projectile (SRG names).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
	protected Projectile(Level level) { super(level, 0.25f, 0.25f); }

	/** Stand-in: nothing here fires a projectile, so none has an owner. */
	public Entity m_19749_() { return null; }
}
