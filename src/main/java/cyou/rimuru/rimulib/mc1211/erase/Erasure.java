package cyou.rimuru.rimulib.mc1211.erase;

import cyou.rimuru.rimulib.mc1211.bulwark.Bulwark;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * Erasure, carried out.
 *
 * <p>A player is struck with repeated killing blows and followed by
 * {@link Doom}. Under {@link ErasePolicy.Mode#KILL} another living entity is
 * killed over and watched until it stays dead. Anything else is taken out of
 * the world by hand, riders and all, and for a while afterwards it is taken
 * out again if it comes back, as is anything new that appears around it. An
 * entity that keeps surviving is spared for a time.
 */
public final class Erasure {

    /** The most killing blows struck in one attempt. */
    private static final int BLOWS = 16;

    /** Entities taken out of the world, by id, and how long they are taken out again if they come back. */
    private static final Map<UUID, Gone> GONE = new HashMap<>();
    /** {@code stuck} counts the times the entity was still in its level after being taken out. */
    private record Gone(ServerLevel level, int until, int stuck) {
    }

    /** Boxes around entities taken out of the world, in which newcomers are taken out too. */
    private static final List<Ward> WARDS = new ArrayList<>();
    /** How long, in ticks, a struck entity is followed. */
    private static final int WATCH = 400;
    /** The ward's reach, beyond the entity it was made for. */
    private static final double WARD = 16.0;

    /** How many times an entity may survive before it is spared. */
    private static final int TRIES = 4;
    /** Spared entities, by id, and the tick they are spared until. */
    private static final Map<UUID, Integer> SPARED = new HashMap<>();

    /** Living entities killed over until they stay dead. */
    private static final List<Watch> WATCHED = new ArrayList<>();

    /** The damage of each killing blow. */
    private static final float DAMAGE = 1E30F;

    /** Sets an entity's removal reason field. */
    private static final MethodHandle SET_REASON;
    /** Gets an entity's level callback field. */
    private static final MethodHandle CALLBACK;

    static {
        Field reason = null;
        Field callback = null;
        // Found by type rather than by name.
        for (Field field : Entity.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            if (field.getType() == Entity.RemovalReason.class) {
                reason = field;
            } else if (field.getType() == EntityInLevelCallback.class) {
                callback = field;
            }
        }
        if (reason == null || callback == null) {
            // Throwing here fails class initialisation, so any later use of Erasure throws too.
            throw new IllegalStateException("Entity's removal fields not found");
        }
        try {
            reason.setAccessible(true);
            callback.setAccessible(true);
            SET_REASON = MethodHandles.lookup().unreflectSetter(reason);
            CALLBACK = MethodHandles.lookup().unreflectGetter(callback);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Erasure() {
    }

    public static void hit(ErasePolicy policy, ServerLevel level, Entity victim, ServerPlayer attacker, float damage) {
        // Nothing a bulwark shelters is touched.
        if (Bulwark.shelters(level, victim.position())) {
            return;
        }
        // Infinite damage erases only when the policy forces a kill; otherwise it is capped to the
        // policy's maximum and dealt as an ordinary hit.
        if (damage == Float.POSITIVE_INFINITY && !policy.forceKill()) {
            damage = policy.maxDamage();
        }
        if (damage == Float.POSITIVE_INFINITY) {
            strike(policy, level, victim, attacker);
        } else if (victim instanceof LivingEntity living) {
            // Finite damage on a living entity is an ordinary hurt with the policy's hit source.
            living.hurt(policy.source(level, policy.hit(), attacker), damage);
        } else {
            // Finite damage on a non-living entity discards it outright.
            victim.discard();
        }
    }

    /**
     * Strikes {@code victim} down whatever its health: a player is killed, a
     * living entity under {@link ErasePolicy.Mode#KILL} is killed over, a
     * non-living one is discarded, and in any other mode the whole entity is
     * taken out of the world with a ward kept around it. A sheltered, spared or
     * intercepted victim is left alone.
     */
    public static void strike(ErasePolicy policy, ServerLevel level, Entity victim, ServerPlayer attacker) {
        // Spares are checked on the whole entity, so striking a part of a spared body does
        // nothing.
        if (Bulwark.shelters(level, victim.position()) || spared(level, whole(victim))) {
            return;
        }
        // The policy's intercept may take over the blow.
        if (victim instanceof LivingEntity living
                && policy.intercept().handled(level, living, policy.source(level, policy.erase(), attacker))) {
            return;
        }
        if (victim instanceof Player player) {
            // A player is always killed and followed by Doom in every mode, and is never taken out
            // of the world.
            kill(level, player, policy.source(level, policy.erase(), attacker));
            return;
        }
        if (policy.mode() == ErasePolicy.Mode.KILL) {
            if (victim instanceof LivingEntity living) {
                strikeDead(policy, level, living, attacker);
            } else {
                victim.discard();
            }
            return;
        }
        // The whole entity is taken out, and an overlapping ward grown or a new one made around it.
        Entity whole = whole(victim);
        if (whole.level() instanceof ServerLevel at) {
            int until = at.getServer().getTickCount() + WATCH;
            unmakeOrSpare(at, whole, until);
            // The ward reaches 16 blocks past the entity's box on every side.
            AABB box = whole.getBoundingBox().inflate(WARD);
            for (Ward ward : WARDS) {
                // Only the first overlapping ward in the same level is grown to cover both boxes
                // and extended; later overlaps are left as they are.
                if (ward.level == at && ward.box.intersects(box)) {
                    ward.box = ward.box.minmax(box);
                    ward.until = until;
                    return;
                }
            }
            WARDS.add(new Ward(at, box, until));
        }
    }

    /** The entity a part belongs to, or the entity itself. */
    private static Entity whole(Entity entity) {
        return entity instanceof PartEntity<?> part ? part.getParent() : entity;
    }

    /** Kills {@code victim} over, and watches it if it is still in the world. */
    private static void strikeDead(ErasePolicy policy, ServerLevel level, LivingEntity victim, ServerPlayer attacker) {
        killOver(level, victim, policy.source(level, policy.erase(), attacker));
        // An entity that was removed needs no watch.
        if (victim.isRemoved()) {
            return;
        }
        Watch watch = null;
        for (Watch w : WATCHED) {
            if (w.victim == victim) {
                watch = w;
                break;
            }
        }
        if (watch == null) {
            // Starts as {400 ticks left, 0 survivals}.
            watch = new Watch(policy, victim, attacker, new int[] {WATCH, 0});
            WATCHED.add(watch);
        } else {
            // A repeat strike resets the time left but keeps the survivals already counted.
            watch.left[0] = WATCH;
        }
        // The strike just made counts as a survival if the victim is still alive.
        if (outlived(level, watch)) {
            WATCHED.remove(watch);
        }
    }

    /** Counts a survival, and spares the victim once it has survived {@code TRIES} times. */
    private static boolean outlived(ServerLevel level, Watch watch) {
        // Survivals are counted only while alive; the fourth one spares the victim and ends its
        // watch.
        if (watch.victim.isAlive() && ++watch.left[1] >= TRIES) {
            spare(level, watch.victim);
            return true;
        }
        return false;
    }

    /** Spares {@code entity} for {@code WATCH} ticks. */
    private static void spare(ServerLevel level, Entity entity) {
        // Spared for 400 ticks from now.
        SPARED.put(entity.getUUID(), level.getServer().getTickCount() + WATCH);
    }

    /** Whether {@code entity} is spared now; a player never is. */
    private static boolean spared(ServerLevel level, Entity entity) {
        // The empty check skips the lookup when nothing is spared.
        if (entity instanceof Player || SPARED.isEmpty()) {
            return false;
        }
        Integer until = SPARED.get(entity.getUUID());
        // Inclusive, so the entity is still spared on its last tick.
        return until != null && level.getServer().getTickCount() <= until;
    }

    /** Strikes {@code victim} while it lives, and removes a non-player that still lives after. */
    private static void killOver(ServerLevel level, LivingEntity victim, DamageSource source) {
        // At most 16 blows, and the loop stops as soon as the victim dies.
        for (int i = 0; i < BLOWS && victim.isAlive(); i++) {
            // Cleared before each blow so the hurt cooldown does not absorb the next one.
            victim.invulnerableTime = 0;
            victim.hurt(source, DAMAGE);
            if (victim.isAlive()) {
                // A blow that did not kill is finished by hand.
                victim.setHealth(0f);
                Doom.zero(victim);
                victim.die(source);
            }
        }
        if (victim.isAlive() && !(victim instanceof Player)) {
            // A non-player that outlived every blow is removed instead; players are left to Doom.
            victim.remove(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * Takes {@code entity} out of the world by hand, its non-player riders
     * first, and tells every player in the level that it and its parts are
     * gone.
     */
    private static void unmake(ServerLevel level, Entity entity, int until) {
        // A copy, because dismounting and unmaking riders change the passenger list during the
        // loop.
        for (Entity rider : List.copyOf(entity.getPassengers())) {
            // Players are only dismounted.
            if (rider instanceof Player) {
                rider.stopRiding();
            } else {
                // A rider that is a part takes its whole parent with it.
                unmake(level, whole(rider), until);
            }
        }
        // The entity is detached from its own vehicle as well.
        entity.stopRiding();
        if (entity instanceof EnderDragon dragon) {
            // The dragon fight is told the dragon was killed.
            EndDragonFight fight = level.getDragonFight();
            if (fight != null) {
                fight.setDragonKilled(dragon);
            }
        }
        IntList ids = new IntArrayList();
        ids.add(entity.getId());
        // The part ids go in the same packet so clients drop the parts too.
        if (entity.isMultipartEntity() && entity.getParts() != null) {
            for (PartEntity<?> part : entity.getParts()) {
                ids.add(part.getId());
            }
        }
        // The removal reason and callback are set first; the usual removal then runs, and anything
        // it throws is ignored.
        letGo(entity);
        tearDown(entity);
        // Every player gets the removal; those who can receive it also get the erase payload.
        ClientboundRemoveEntitiesPacket gone = new ClientboundRemoveEntitiesPacket(ids);
        ErasePayload erase = new ErasePayload(ids.toIntArray());
        for (ServerPlayer player : level.players()) {
            player.connection.send(gone);
            // The payload goes only to clients that registered its type; every client gets the
            // vanilla removal.
            if (RimuNet.canSend(player, ErasePayload.TYPE)) {
                RimuNet.send(player, erase);
            }
        }
        // A repeat keeps the later expiry and always carries over the stuck count.
        GONE.merge(entity.getUUID(), new Gone(level, until, 0),
                (was, now) -> was.until >= now.until ? was
                        : new Gone(now.level, now.until, was.stuck));
    }

    /** Takes out a body and what is on it, sparing it where the world won't let go. */
    private static void unmakeOrSpare(ServerLevel level, Entity entity, int until) {
        unmake(level, entity, until);
        // Still found under its id as the same object means the removal did not take.
        if (level.getEntity(entity.getUUID()) != entity) {
            return;
        }
        Gone g = GONE.get(entity.getUUID());
        // The fourth time it is stuck, it is forgotten and spared instead of retried.
        int stuck = g == null ? 1 : g.stuck + 1;
        if (stuck >= TRIES) {
            GONE.remove(entity.getUUID());
            spare(level, entity);
        } else {
            // An existing entry keeps its own expiry.
            GONE.put(entity.getUUID(), new Gone(level, g == null ? until : g.until, stuck));
        }
    }

    /** Marks {@code entity} removed and tells its level callback, without the usual removal. */
    public static void letGo(Entity entity) {
        try {
            // MethodHandle.invoke is declared to throw Throwable, so everything is caught and
            // wrapped.
            SET_REASON.invoke(entity, Entity.RemovalReason.KILLED);
            ((EntityInLevelCallback) CALLBACK.invoke(entity)).onRemove(Entity.RemovalReason.KILLED);
        } catch (Throwable e) {
            throw new IllegalStateException("could not take " + entity + " out of the world", e);
        }
    }

    /** Removes {@code entity} the usual way, ignoring whatever that throws. */
    private static void tearDown(Entity entity) {
        try {
            entity.remove(Entity.RemovalReason.DISCARDED);
        } catch (RuntimeException | LinkageError ignored) {
        }
    }

    private static void kill(ServerLevel level, Player victim, DamageSource source) {
        // Followed by Doom, which strikes again while the player lives.
        if (victim instanceof ServerPlayer player) {
            // Followed before the blows, so Doom's death count is taken before any blow can change
            // it.
            Doom.fell(level, player, source);
        }
        blows(level, victim, source);
    }

    /** The killing blows for a player, also struck again by {@link Doom}. */
    static void blows(ServerLevel level, Player victim, DamageSource source) {
        for (int i = 0; i < BLOWS && victim.isAlive(); i++) {
            victim.invulnerableTime = 0;
            victim.hurt(source, DAMAGE);
            if (victim.isAlive()) {
                victim.setHealth(0f);
                Doom.zero(victim);
                victim.die(source);
            }
        }
    }

    /**
     * Runs {@link Doom} and the watches, forgets expired spares, and takes out
     * again whatever came back or newly appeared inside a ward.
     */
    public static void tick(MinecraftServer server) {
        // Players and watches are handled before the early return, which covers only the gone
        // entities and wards.
        Doom.tick(server);
        tickWatched();
        if (!SPARED.isEmpty()) {
            int tick = server.getTickCount();
            // An entry lapses only once the tick passes its expiry.
            SPARED.values().removeIf(until -> tick > until);
        }
        if (GONE.isEmpty() && WARDS.isEmpty()) {
            return;
        }
        int now = server.getTickCount();

        // Collected first and taken out after, because unmaking writes to GONE and WARDS; untils
        // keeps the same index as again.
        List<Entity> again = new ArrayList<>();
        List<Integer> untils = new ArrayList<>();
        // Entities taken out that are found in their level again, by id.
        Iterator<Map.Entry<UUID, Gone>> gone = GONE.entrySet().iterator();
        while (gone.hasNext()) {
            Map.Entry<UUID, Gone> e = gone.next();
            Gone g = e.getValue();
            if (now > g.until) {
                gone.remove();
                continue;
            }
            Entity back = g.level.getEntity(e.getKey());
            if (back != null) {
                again.add(back);
                untils.add(g.until);
            }
        }
        Iterator<Ward> wards = WARDS.iterator();
        while (wards.hasNext()) {
            Ward w = wards.next();
            if (now > w.until) {
                wards.remove();
                continue;
            }
            // Only newcomers inside a live ward are taken.
            for (Entity e : w.level.getEntities((Entity) null, w.box, e -> newcomer(whole(e)))) {
                again.add(e);
                untils.add(w.until);
            }
        }
        for (int i = 0; i < again.size(); i++) {
            Entity e = whole(again.get(i));
            if (e.level() instanceof ServerLevel level
                    && level.getEntity(e.getUUID()) == e && !spared(level, e)) {
                unmakeOrSpare(level, e, untils.get(i));
            }
        }
    }

    /**
     * Forgets everything once the server has stopped, so no entry of its levels
     * or its tick count reaches the next server.
     */
    public static void stopped() {
        GONE.clear();
        WARDS.clear();
        WATCHED.clear();
        SPARED.clear();
    }

    /**
     * Kills the watched entities over, dropping those removed or spared, and
     * removes by force those still there when their time runs out.
     */
    private static void tickWatched() {
        Iterator<Watch> it = WATCHED.iterator();
        while (it.hasNext()) {
            Watch watch = it.next();
            LivingEntity victim = watch.victim;
            if (victim.isRemoved()) {
                it.remove();
                continue;
            }
            if (victim.isAlive() && victim.level() instanceof ServerLevel level) {
                killOver(level, victim, watch.policy.source(level, watch.policy.erase(), watch.attacker));
                // The survival counts only while the victim is still in the world.
                if (!victim.isRemoved() && outlived(level, watch)) {
                    it.remove();
                    continue;
                }
            }
            // Counts down every tick, even while the victim is dead but not removed; after 400
            // ticks it is removed outright.
            if (--watch.left[0] <= 0) {
                if (!victim.isRemoved()) {
                    victim.remove(Entity.RemovalReason.KILLED);
                }
                it.remove();
            }
        }
    }

    /** Whether {@code e} is at most a tick old, not a player, and not owned by a player. */
    private static boolean newcomer(Entity e) {
        // Only entities at most one tick old count, so anything older inside a ward is left alone.
        if (e.tickCount > 1 || e instanceof Player) {
            return false;
        }
        Entity owner = e instanceof ItemEntity item ? item.getOwner()
                : e instanceof Projectile projectile ? projectile.getOwner()
                : e instanceof OwnableEntity ownable ? ownable.getOwner() : null;
        // Anything dropped, fired or owned by a player is never counted as a newcomer.
        return !(owner instanceof Player);
    }

    /** A living entity being killed over. */
    private static final class Watch {
        final ErasePolicy policy;
        final LivingEntity victim;
        final ServerPlayer attacker;
        /** {ticks left, survivals}. */
        final int[] left;

        Watch(ErasePolicy policy, LivingEntity victim, ServerPlayer attacker, int[] left) {
            this.policy = policy;
            this.victim = victim;
            this.attacker = attacker;
            this.left = left;
        }
    }

    /** A box in a level in which newcomers are taken out, until a tick. */
    private static final class Ward {
        final ServerLevel level;
        AABB box;
        int until;

        Ward(ServerLevel level, AABB box, int until) {
            this.level = level;
            this.box = box;
            this.until = until;
        }
    }
}
