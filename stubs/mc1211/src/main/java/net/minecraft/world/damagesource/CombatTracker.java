// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.CombatTracker.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class CombatTracker {
    private final LivingEntity mob;
    private DamageSource last;

    public CombatTracker(LivingEntity mob) { this.mob = mob; }
    public void recordDamage(DamageSource source, float damage) { last = source; }
    public Component getDeathMessage() {
        String name = mob.getName().getString();
        // Literal English text, where Minecraft gives a translatable message by damage type.
        return Component.literal(last == null || last.getEntity() == null ? name + " died" : name + " was slain by " + last.getEntity().getName().getString());
    }
}
