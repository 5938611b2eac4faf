// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Pig (SRG names).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Pig extends Mob {
	public Pig(Level level) { super(level, 0.9f, 0.9f); }

	public float m_21233_() { return 10f; }
}
