package cyou.rimuru.rimulib.mc1211.erase;

import cyou.rimuru.rimulib.mc1211.bulwark.Bulwark;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;

/**
 * One sweep of erasure over a zone: the {@link ErasePolicy} it strikes with,
 * who the strikes are attributed to, what happens to entities that are not
 * living, and what it spares. What gets hit is always what gets counted.
 */
public record Reaper(ErasePolicy policy, ServerPlayer caster, Reaper.Loose loose, boolean keepsCaster,
                     boolean armorStands, Predicate<Entity> spared) {

    /** What a sweep does to entities that are not living. */
    public enum Loose {
        /** Left alone. */
        LEAVE,
        /** Discarded, unless sheltered. */
        CLEAR,
        /** Struck like the living. */
        STRIKE
    }

    /** A reaper with no caster that clears non-living entities, leaves armor stands, and spares nothing else. */
    public static Reaper of(ErasePolicy policy) {
        // Each builder below returns a new record, so a shared reaper is never changed in place.
        return new Reaper(policy, null, Loose.CLEAR, false, false, entity -> false);
    }

    /** Strikes are attributed to {@code who}. */
    public Reaper by(ServerPlayer who) {
        return new Reaper(policy, who, loose, keepsCaster, armorStands, spared);
    }

    /** Sets what happens to entities that are not living. */
    public Reaper loose(Loose what) {
        return new Reaper(policy, caster, what, keepsCaster, armorStands, spared);
    }

    /** Spares the caster and whatever the caster rides. */
    public Reaper sparesCaster() {
        return new Reaper(policy, caster, loose, true, armorStands, spared);
    }

    /** Armor stands are taken too. */
    public Reaper takesArmorStands() {
        return new Reaper(policy, caster, loose, keepsCaster, true, spared);
    }

    /** Also spares whatever {@code rule} holds for, on top of what was spared already. */
    public Reaper sparing(Predicate<Entity> rule) {
        Predicate<Entity> was = spared;
        // The old predicate is captured, so repeated calls widen the spared set and never replace
        // it.
        return new Reaper(policy, caster, loose, keepsCaster, armorStands,
                entity -> was.test(entity) || rule.test(entity));
    }

    /**
     * Hits every target in the zone with {@code damage}; infinite damage erases.
     *
     * @return how many targets were found
     */
    public int sweep(ServerLevel level, Zone zone, float damage) {
        List<Entity> found = targets(level, zone);
        // A caster who is hit is not credited with hitting themselves.
        ServerPlayer by = caster != null && !caster.isRemoved() ? caster : null;
        for (Entity entity : found) {
            // A rider or part handled earlier in this sweep may already be gone.
            if (entity.isRemoved()) {
                // Already taken by an earlier hit in this sweep.
                continue;
            }
            // A caster who is hit is struck with no attacker.
            hit(level, entity, entity == by ? null : by, damage);
        }
        // The count includes targets skipped as removed or left alone by a shelter.
        return found.size();
    }

    /** Erases every target in the zone. */
    public int erase(ServerLevel level, Zone zone) {
        return sweep(level, zone, Float.POSITIVE_INFINITY);
    }

    /** The entities in the zone that this reaper takes. */
    public List<Entity> targets(ServerLevel level, Zone zone) {
        List<Entity> found = new ArrayList<>();
        // The bounds only narrow the search; zone.holds decides membership.
        for (Entity entity : level.getEntities((Entity) null, zone.bounds(), this::takes)) {
            if (zone.holds(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    /** Whether {@code entity} would be taken here. */
    public boolean takes(Entity entity) {
        // A creative or spectator player, or anything carrying one, is never taken, whatever the
        // other settings.
        if (entity.isRemoved() || untouchable(entity) || spared.test(entity)) {
            return false;
        }
        // Only the caster's direct vehicle is kept, not the whole stack below it.
        if (keepsCaster && caster != null && (entity == caster || entity == caster.getVehicle())) {
            return false;
        }
        if (!armorStands && entity instanceof ArmorStand) {
            return false;
        }
        // A non-living entity only when it is not left alone, and only without riders.
        return entity instanceof LivingEntity living ? living.isAlive()
                : loose != Loose.LEAVE && entity.getPassengers().isEmpty();
    }

    /** Whether {@code entity} is, or carries, a player in creative or spectator mode. */
    public static boolean untouchable(Entity entity) {
        if (entity instanceof Player player) {
            return player.isCreative() || player.isSpectator();
        }
        // Checks riders at every depth, not just the first.
        for (Entity passenger : entity.getIndirectPassengers()) {
            if (passenger instanceof Player player && (player.isCreative() || player.isSpectator())) {
                return true;
            }
        }
        return false;
    }

    private void hit(ServerLevel level, Entity entity, ServerPlayer by, float damage) {
        // CLEAR discards without going through Erasure; STRIKE and living entities go through it.
        if (!(entity instanceof LivingEntity) && loose == Loose.CLEAR) {
            if (!Bulwark.shelters(level, entity.position())) {
                entity.discard();
            }
        } else {
            Erasure.hit(policy, level, entity, by, damage);
        }
    }
}
