// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSource (SRG names).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSource {
	private final Holder<DamageType> type;
	private final Entity attacker;

	public DamageSource(Holder<DamageType> type, Entity attacker) { this.type = type; this.attacker = attacker; }
	public DamageSource(Holder<DamageType> type) { this(type, null); }

	public Entity m_7639_() { return attacker; }
	public String m_19385_() { return type.m_203334_().f_268677_(); }

	/** Stand-in: the kinds that reach creative players too. */
	public boolean bypassesInvulnerability() { return m_19385_().equals("out_of_world") || m_19385_().equals("generic_kill"); }
}
