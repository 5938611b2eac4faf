// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.item.ItemEntity (SRG names).
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * No pickup delay or age, so it never despawns, unlike the game's item.
 */
public class ItemEntity extends Entity {
	private final ItemStack item;
	private UUID thrower;

	public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
		super(level, 0.25f, 0.25f);
		this.item = item;
		m_6034_(x, y, z);
	}

	public void m_32052_(UUID thrower) { this.thrower = thrower; }
	public Entity m_19749_() { return thrower == null ? null : m_9236_().entity(thrower); }
}
