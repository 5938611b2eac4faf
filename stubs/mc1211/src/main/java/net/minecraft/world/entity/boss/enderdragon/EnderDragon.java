// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.boss.enderdragon.EnderDragon.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class EnderDragon extends LivingEntity {
    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) { super(type, level); }
    /**
     * Fixed here, while Minecraft reads it from the max-health attribute.
     */
    @Override public float getMaxHealth() { return 200f; }
}
