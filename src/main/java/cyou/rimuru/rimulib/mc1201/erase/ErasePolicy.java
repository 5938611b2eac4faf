package cyou.rimuru.rimulib.mc1201.erase;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

/**
 * How a calling mod's blows land, handed to {@link Reaper#of} and {@link Erasure#hit}: whether
 * infinite damage may erase, the cap on finite damage, the damage types of an ordinary hit and of
 * an erasing blow, who may take a kill over, and what erasing does to things that are not players.
 */
public record ErasePolicy(boolean forceKill, float maxDamage, ResourceKey<DamageType> hit,
		ResourceKey<DamageType> erase, Intercept intercept, Mode mode) {

	/** What an erasing blow does to anything that is not a player. */
	public enum Mode {
		/** Living things are killed over and watched until they stay dead; loose things are discarded. */
		KILL,
		/** Things are taken out of the world, and again whenever they come back during the watch. */
		UNMAKE
	}

	/** Takes a blow over before Erasure deals it. */
	@FunctionalInterface
	public interface Intercept {
		/** True when the blow was dealt with here, and Erasure then leaves the victim alone. */
		boolean handled(ServerLevel level, LivingEntity victim, DamageSource source);
	}

	/** A damage source of the given type from the level's registry, credited to the attacker when there is one. */
	public DamageSource source(ServerLevel level, ResourceKey<DamageType> kind, ServerPlayer attacker) {
		// A kind the registry does not hold throws, as a missing damage type would in game.
		return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_203636_(kind).orElseThrow(), attacker);
	}
}
