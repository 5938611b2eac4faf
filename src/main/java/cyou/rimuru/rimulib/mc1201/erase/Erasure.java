package cyou.rimuru.rimulib.mc1201.erase;

import cyou.rimuru.rimulib.mc1201.bulwark.Bulwark;
import cyou.rimuru.rimulib.mc1201.net.RimuNet;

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
import net.minecraftforge.entity.PartEntity;

/**
 * Erasing things so they stay gone: killing them over and over, or taking them out of the world and
 * catching them again if they come back.
 */
public final class Erasure {

  /**
   * The most blows dealt in one go.
   */
  private static final int BLOWS = 16;
  /**
   * How long something is kept down for, in ticks.
   */
  private static final int WATCH = 400;
  /**
   * How far around an unmade thing new arrivals are unmade too, in blocks.
   */
  private static final double WARD = 16.0d;
  /**
   * How many times something may survive before it is spared.
   */
  private static final int TRIES = 4;
  /**
   * Far past any health.
   */
  private static final float DAMAGE = 1E30F;
  /**
   * Things taken out of the world, by UUID: the level they left, the tick until which they are
   * caught again, and how often they were found still there.
   */
  private static final Map<UUID, Gone> GONE = new HashMap<>();
  /**
   * Areas around unmade things in which newcomers are unmade until each ward's end tick.
   */
  private static final List<Ward> WARDS = new ArrayList<>();
  /**
   * Living things killed under KILL mode that were not yet counted as removed afterwards.
   */
  private static final List<Watch> WATCHED = new ArrayList<>();
  /**
   * Those given up on, and until when.
   */
  private static final Map<UUID, Integer> SPARED = new HashMap<>();
  private static final MethodHandle SET_REASON;
  private static final MethodHandle CALLBACK;

  static {
    Field reason = null;
    Field callback = null;
    // Fields are found by type, not name; if a type matches more than one field, the last one
    // wins. Class loading fails when either is absent, because letGo cannot work without them.
    for (Field f : Entity.class.getDeclaredFields()) {
      if (Modifier.isStatic(f.getModifiers())) {
        continue;
      }
      if (f.getType() == Entity.RemovalReason.class) {
        reason = f;
      } else if (f.getType() == EntityInLevelCallback.class) {
        callback = f;
      }
    }
    if (reason == null || callback == null) {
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

  /**
   * Deals the given damage, or erases the victim when the damage is infinite and the policy forces
   * kills. Sheltered things are left alone.
   */
  public static void hit(ErasePolicy policy, ServerLevel level, Entity victim, ServerPlayer attacker, float damage) {
    // Shelter is checked at the victim's position before anything else, including infinite damage.
    if (Bulwark.shelters(level, victim.m_20182_())) {
      return; // sheltered
    }
    // Infinite damage only erases when the policy forces kills; otherwise it is capped at
    // maxDamage, and an infinite maxDamage still erases below.
    if (damage == Float.POSITIVE_INFINITY && !policy.forceKill()) {
      damage = policy.maxDamage();
    }
    if (damage == Float.POSITIVE_INFINITY) {
      strike(policy, level, victim, attacker);
    } else if (victim instanceof LivingEntity living) {
      living.m_6469_(policy.source(level, policy.hit(), attacker), damage);
    } else {
      victim.m_146870_();
    }
  }

  /**
   * Erases a thing for good.
   */
  public static void strike(ErasePolicy policy, ServerLevel level, Entity victim, ServerPlayer attacker) {
    if (Bulwark.shelters(level, victim.m_20182_())) {
      return;
    }
    // Checked on the whole thing, so a part of a spared entity is left alone too.
    if (spared(level, whole(victim))) {
      return;
    }
    if (victim instanceof LivingEntity living) {
      // The policy may take the kill over itself
      if (policy.intercept().handled(level, living, policy.source(level, policy.erase(), attacker))) {
        return;
      }
    }
    if (victim instanceof Player player) {
      // Players are killed, never unmade, and Doom keeps them down
      kill(level, player, policy.source(level, policy.erase(), attacker));
      return;
    }
    if (policy.mode() == ErasePolicy.Mode.KILL) {
      if (victim instanceof LivingEntity living) {
        strikeDead(policy, level, living, attacker);
      } else {
        victim.m_146870_();
      }
      return;
    }
    // Anything else is unmade outright.
    Entity whole = whole(victim);
    if (!(whole.m_9236_() instanceof ServerLevel at)) {
      return;
    }
    // For example, at tick 1000 the thing is caught again until tick 1400.
    int until = at.m_7654_().m_129921_() + WATCH;
    unmakeOrSpare(at, whole, until);
    // Things newly appearing around it during the watch are unmade too.
    AABB box = whole.m_20191_().m_82400_(WARD);
    // The first ward in the same level that passes the check against the new box takes in that box
    // and the new end tick; otherwise a new ward is added.
    for (Ward ward : WARDS) {
      if (ward.level == at && ward.box.m_82381_(box)) {
        ward.box = ward.box.m_82367_(box);
        ward.until = until;
        return;
      }
    }
    WARDS.add(new Ward(at, box, until));
  }

  /**
   * What is being erased is the whole thing and not one of its parts.
   */
  private static Entity whole(Entity entity) {
    return entity instanceof PartEntity<?> part ? part.getParent() : entity;
  }

  /**
   * Kills a living thing, and keeps watching it while it refuses to stay dead.
   */
  private static void strikeDead(ErasePolicy policy, ServerLevel level, LivingEntity victim, ServerPlayer attacker) {
    killOver(level, victim, policy.source(level, policy.erase(), attacker));
    // Once the victim is removed there is nothing left to watch.
    if (victim.m_213877_()) {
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
      // left[0] counts down from WATCH ticks and left[1] counts survived tries; striking a watched
      // victim again only restarts the countdown.
      watch = new Watch(policy, victim, attacker, new int[] {WATCH, 0});
      WATCHED.add(watch);
    } else {
      watch.left[0] = WATCH;
    }
    // Give up once it has survived enough tries.
    if (outlived(level, watch)) {
      WATCHED.remove(watch);
    }
  }

  /**
   * Counts a try the victim survived, and spares it once the tries run out.
   */
  private static boolean outlived(ServerLevel level, Watch watch) {
    // A victim that no longer stands costs no try; tries 1 to 3 pass, and the fourth spares it.
    if (!watch.victim.m_6084_() || ++watch.left[1] < TRIES) {
      return false;
    }
    spare(level, watch.victim);
    return true;
  }

  /**
   * Leaves the entity alone for the length of a watch.
   */
  private static void spare(ServerLevel level, Entity entity) {
    // Spared until WATCH ticks from now; tick() drops the entry once that tick has passed.
    SPARED.put(entity.m_20148_(), level.m_7654_().m_129921_() + WATCH);
  }

  private static boolean spared(ServerLevel level, Entity entity) {
    if (entity instanceof Player || SPARED.isEmpty()) {
      // Players are never spared
      return false;
    }
    Integer until = SPARED.get(entity.m_20148_());
    // Inclusive: the entity is still spared on the end tick itself.
    return until != null && level.m_7654_().m_129921_() <= until;
  }

  /**
   * Hits the victim until it is dead, forcing its health to zero where a blow does not take.
   */
  private static void killOver(ServerLevel level, LivingEntity victim, DamageSource source) {
    for (int i = 0; i < BLOWS && victim.m_6084_(); i++) {
      victim.f_19802_ = 0; // no invulnerability frames, so every blow lands
      victim.m_6469_(source, DAMAGE);
      if (victim.m_6084_()) {
        // something still standing is held up by a shield or a cap
        victim.m_21153_(0.0f);
        Doom.zero(victim);
        victim.m_6667_(source);
      }
    }
    if (victim.m_6084_() && !(victim instanceof Player)) {
      // Still alive after every blow: remove it.
      victim.m_142687_(Entity.RemovalReason.KILLED);
    }
  }

  /**
   * Takes a thing and its riders out of the world and off every client, and remembers it until the
   * given tick so it can be taken out again if it comes back.
   */
  private static void unmake(ServerLevel level, Entity entity, int until) {
    // Iterates a copy, so changes made during the loop cannot disturb it.
    for (Entity rider : List.copyOf(entity.m_20197_())) {
      if (rider instanceof Player) {
        // Players are only dismounted, never unmade.
        rider.m_8127_();
      } else {
        // Riders are unmade as wholes with the same end tick, recursively.
        unmake(level, whole(rider), until);
      }
    }
    entity.m_8127_();
    if (entity instanceof EnderDragon dragon) {
      EndDragonFight fight = level.m_8586_();
      if (fight != null) {
        // Tell the fight the dragon is gone.
        fight.m_64085_(dragon);
      }
    }
    // The parts' ids go along with the main id so clients drop every piece.
    IntList ids = new IntArrayList();
    ids.add(entity.m_19879_());
    if (entity.isMultipartEntity() && entity.getParts() != null) {
      for (PartEntity<?> part : entity.getParts()) {
        ids.add(part.m_19879_());
      }
    }
    // letGo marks the entity removed first; the entity's own removal still runs afterwards, and
    // its failures are ignored.
    letGo(entity);
    tearDown(entity);
    // Remove it from every client, by the vanilla packet and, where the client can take it, by the
    // mod's own payload.
    ClientboundRemoveEntitiesPacket gone = new ClientboundRemoveEntitiesPacket(ids);
    ErasePayload erase = new ErasePayload(ids.toIntArray());
    for (ServerPlayer player : level.m_6907_()) {
      player.f_8906_.m_9829_(gone);
      if (RimuNet.canSend(player, ErasePayload.TYPE)) {
        RimuNet.send(player, erase);
      }
    }
    // The merge keeps the later end tick and the try count already recorded.
    GONE.merge(entity.m_20148_(), new Gone(level, until, 0), (was, now) -> was.until >= now.until
        ? was
        : new Gone(now.level, now.until, was.stuck));
  }

  private static void unmakeOrSpare(ServerLevel level, Entity entity, int until) {
    unmake(level, entity, until);
    // A try is counted only when the level still finds this exact object under its UUID after
    // unmaking.
    if (level.m_8791_(entity.m_20148_()) != entity) {
      return;
    }
    // Still in the world: count the try, and give up once the tries run out.
    Gone g = GONE.get(entity.m_20148_());
    // The first survival counts as 1, so with TRIES at 4 the fourth survival spares it; the first
    // end tick is kept.
    int stuck = g == null ? 1 : g.stuck + 1;
    if (stuck >= TRIES) {
      GONE.remove(entity.m_20148_());
      spare(level, entity);
    } else {
      GONE.put(entity.m_20148_(), new Gone(level, g == null ? until : g.until, stuck));
    }
  }

  /**
   * Marks the entity removed and tells its level callback, without going through the entity's own
   * removal.
   */
  public static void letGo(Entity entity) {
    try {
      // Any failure, including an Error from the handles, is rethrown unchecked, which stops the
      // caller's unmaking.
      SET_REASON.invoke(entity, Entity.RemovalReason.KILLED);
      ((EntityInLevelCallback) CALLBACK.invoke(entity)).m_142472_(Entity.RemovalReason.KILLED);
    } catch (Throwable e) {
      throw new IllegalStateException("could not take " + entity + " out of the world", e);
    }
  }

  /**
   * Runs the entity's own removal, ignoring any failure.
   */
  private static void tearDown(Entity entity) {
    try {
      entity.m_142687_(Entity.RemovalReason.DISCARDED);
    } catch (RuntimeException | LinkageError e) {
      // already out of the world through letGo
    }
  }

  /**
   * Kills a player and has Doom keep them down.
   */
  private static void kill(ServerLevel level, Player victim, DamageSource source) {
    if (victim instanceof ServerPlayer player) {
      // Registered with Doom before the blows so the death count it records is from before this
      // death.
      Doom.fell(level, player, source);
    }
    blows(level, victim, source);
  }

  /**
   * Hits the player until dead, forcing their health to zero where a blow does not take.
   */
  static void blows(ServerLevel level, Player victim, DamageSource source) {
    for (int i = 0; i < BLOWS && victim.m_6084_(); i++) {
      victim.f_19802_ = 0;
      victim.m_6469_(source, DAMAGE);
      if (victim.m_6084_()) {
        victim.m_21153_(0.0f);
        Doom.zero(victim);
        victim.m_6667_(source);
      }
    }
  }

  /**
   * Once a server tick: keeps killed things down, and unmakes again what came back or newly
   * appeared in a ward.
   */
  public static void tick(MinecraftServer server) {
    // Spared entries expire before GONE and WARDS are checked, so this tick's re-unmaking already
    // sees the expiry.
    Doom.tick(server);
    tickWatched();
    if (!SPARED.isEmpty()) {
      int tick = server.m_129921_();
      SPARED.values().removeIf(until -> tick > until);
    }
    if (GONE.isEmpty() && WARDS.isEmpty()) {
      return;
    }
    int now = server.m_129921_();
    // Both are collected before anything is unmade, since unmaking changes GONE.
    List<Entity> again = new ArrayList<>();
    List<Integer> untils = new ArrayList<>();
    for (Iterator<Map.Entry<UUID, Gone>> it = GONE.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry<UUID, Gone> e = it.next();
      Gone g = e.getValue();
      // Past its end tick an entry is dropped, even when the thing is back.
      if (now > g.until) {
        it.remove();
        continue;
      }
      // Looked up only in the level it was unmade from.
      Entity back = g.level.m_8791_(e.getKey());
      if (back != null) {
        again.add(back);
        untils.add(g.until);
      }
    }
    // Things newly appearing inside a ward
    for (Iterator<Ward> it = WARDS.iterator(); it.hasNext(); ) {
      Ward ward = it.next();
      if (now > ward.until) {
        it.remove();
        continue;
      }
      // Only things whose whole passes newcomer are taken, so whatever was already present when the
      // ward was made is left alone.
      for (Entity newcomer : ward.level.m_6249_(null, ward.box, e -> newcomer(whole(e)))) {
        again.add(newcomer);
        untils.add(ward.until);
      }
    }
    for (int i = 0; i < again.size(); i++) {
      Entity e = whole(again.get(i));
      // Rechecked here because an earlier item in this loop may already have unmade it, the same
      // thing can appear twice, or a part may resolve to a spared parent.
      if (e.m_9236_() instanceof ServerLevel level
          && level.m_8791_(e.m_20148_()) == e
          && !spared(level, e)) {
        unmakeOrSpare(level, e, untils.get(i));
      }
    }
  }

  /**
   * Forgets everything once the server has stopped, so no entry of its levels or its tick count
   * reaches the next server.
   */
  public static void stopped() {
    GONE.clear();
    WARDS.clear();
    WATCHED.clear();
    SPARED.clear();
  }

  /**
   * Keeps hitting watched victims while they stand, and removes them when the watch ends.
   */
  private static void tickWatched() {
    for (Iterator<Watch> it = WATCHED.iterator(); it.hasNext(); ) {
      Watch w = it.next();
      LivingEntity victim = w.victim;
      if (victim.m_213877_()) {
        it.remove();
        continue;
      }
      if (victim.m_6084_() && victim.m_9236_() instanceof ServerLevel level) {
        killOver(level, victim, w.policy.source(level, w.policy.erase(), w.attacker));
        // A victim that the blows removed costs no try.
        if (!victim.m_213877_() && outlived(level, w)) {
          it.remove();
          continue;
        }
      }
      // The countdown runs every tick whether the victim stands or not; after WATCH ticks,
      // anything not yet removed is removed with KILLED.
      if (--w.left[0] <= 0) {
        if (!victim.m_213877_()) {
          victim.m_142687_(Entity.RemovalReason.KILLED);
        }
        it.remove();
      }
    }
  }

  /**
   * Things at most a tick old that are not players and not dropped, fired or owned by a player.
   */
  private static boolean newcomer(Entity e) {
    if (e.f_19797_ > 1 || e instanceof Player) {
      return false;
    }
    // Only items, projectiles and ownable things can have an owner here; anything else counts as
    // ownerless and is taken.
    Entity owner = e instanceof ItemEntity item ? item.m_19749_()
        : e instanceof Projectile projectile ? projectile.m_19749_()
            : e instanceof OwnableEntity ownable ? ownable.m_269323_() : null;
    return !(owner instanceof Player);
  }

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

  /**
   * stuck counts how many times the thing was found still in the world after being unmade.
   */
  private record Gone(ServerLevel level, int until, int stuck) {
  }

  /**
   * A living thing being killed until it stays dead; {@code left} holds the ticks left to watch and
   * the tries it has survived.
   */
  private record Watch(ErasePolicy policy, LivingEntity victim, ServerPlayer attacker, int[] left) {
  }
}
