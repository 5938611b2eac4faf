// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.CombatTracker (SRG names).
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;

/**
 * Keeps only the last hit, and the death text is plain English, not translated.
 */
public class CombatTracker {
	private final LivingEntity mob;
	private DamageSource last;

	public CombatTracker(LivingEntity mob) { this.mob = mob; }

	public void m_289194_(DamageSource source, float damage) { last = source; }

	public Component m_19293_() {
		Entity by = last == null ? null : last.m_7639_();
		String name = mob.m_7755_().getString();
		return Component.m_237113_(by == null ? name + " died" : name + " was slain by " + by.m_7755_().getString());
	}
}
