// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Zombie (SRG names).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
	public Zombie(Level level) { super(level, 0.6f, 1.95f); }
}
