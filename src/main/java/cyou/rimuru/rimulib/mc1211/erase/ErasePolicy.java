package cyou.rimuru.rimulib.mc1211.erase;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

/**
 * How a calling mod's blows land, handed to {@link Reaper#of} and {@link Erasure#hit}: whether
 * infinite damage may erase, the cap on finite damage, the damage types of an ordinary hit and of
 * an erasing blow, who may take a blow over, and what erasing does to things that are not players.
 */
public record ErasePolicy(boolean forceKill, float maxDamage, ResourceKey<DamageType> hit,
                          ResourceKey<DamageType> erase, Intercept intercept, Mode mode) {

    /** What an erasing blow does to anything that is not a player. */
    public enum Mode {
        /** Living entities are killed over and watched until they stay dead; others are discarded. */
        KILL,
        /** Entities are taken out of the world, and again whenever they come back during the watch. */
        UNMAKE
    }

    /** Takes a blow over before Erasure deals it. */
    @FunctionalInterface
    public interface Intercept {
        /** True when the blow was dealt with here, and Erasure then leaves the victim alone. */
        boolean handled(ServerLevel level, LivingEntity victim, DamageSource source);
    }

    /** A damage source of the given type, credited to the attacker when there is one. */
    public DamageSource source(ServerLevel level, ResourceKey<DamageType> kind, ServerPlayer attacker) {
        return level.damageSources().source(kind, attacker);
    }
}
