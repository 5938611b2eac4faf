// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.boss.enderdragon.EnderDragon (SRG names).
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob {
	public EnderDragon(Level level) { super(level, 16f, 8f); }

	public float m_21233_() { return 200f; }
}
