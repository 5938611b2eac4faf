// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.OwnableEntity (SRG names).
package net.minecraft.world.entity;

public interface OwnableEntity {
	LivingEntity m_269323_();
}
