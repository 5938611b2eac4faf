// Stand-in for Forge 47's net.minecraftforge.entity.PartEntity.
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;

public abstract class PartEntity<T extends Entity> extends Entity {
	private final T parent;

	/**
	 * Forge's constructor takes only the parent.
	 */
	public PartEntity(T parent, float width, float height) {
		super(parent.m_9236_(), width, height);
		this.parent = parent;
	}

	public T getParent() { return parent; }
}
