package cyou.rimuru.rimulib.mc1201.erase;

import cyou.rimuru.rimulib.mc1201.bulwark.Bulwark;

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
 * Picks the entities in a {@link Zone} and erases them under an
 * {@link cyou.rimuru.rimulib.mc1201.erase.ErasePolicy}, with options for the
 * caster, armor stands, loose (non-living) entities and entities to spare.
 */
public record Reaper(ErasePolicy policy, ServerPlayer caster, Loose loose,
		boolean keepsCaster, boolean armorStands, Predicate<Entity> spared) {

	/** What to do with the loose stuff a zone holds. */
	public enum Loose {
		/** Leave it - only living things are touched. */
		LEAVE,
		/** Remove it outright. */
		CLEAR,
		/** Hit it through the policy, like a living entity. */
		STRIKE
	}

	/** A default reaper for a policy: every living entity in the zone, loose stuff cleared. */
	public static Reaper of(ErasePolicy policy) {
		// The default spares nothing beyond the built-in checks and names no caster, so hits go
		// uncredited until by names one.
		return new Reaper(policy, null, Loose.CLEAR, false, false, e -> false);
	}

	/** Name the caster, who is credited with the hits. */
	public Reaper by(ServerPlayer who) {
		// The record is immutable, so each builder call returns a new reaper and leaves the
		// receiver unchanged.
		return new Reaper(policy, who, loose, keepsCaster, armorStands, spared);
	}

	public Reaper loose(Loose what) {
		return new Reaper(policy, caster, what, keepsCaster, armorStands, spared);
	}

	/** Never touch the caster or the thing they are riding. */
	public Reaper sparesCaster() {
		return new Reaper(policy, caster, loose, true, armorStands, spared);
	}

	/** Let armor stands into the reach. */
	public Reaper takesArmorStands() {
		return new Reaper(policy, caster, loose, keepsCaster, true, spared);
	}

	/** Spare anything a rule picks out, on top of the built-ins. */
	public Reaper sparing(Predicate<Entity> rule) {
		// The current rule is copied into a local so the new lambda chains onto it without holding
		// the whole reaper; rules only ever accumulate.
		Predicate<Entity> was = spared;
		return new Reaper(policy, caster, loose, keepsCaster, armorStands, e -> was.test(e) || rule.test(e));
	}

	/**
	 * Sweep the zone with an explicit per-hit damage.
	 *
	 * @return how many entities were targeted
	 */
	public int sweep(ServerLevel level, Zone zone, float damage) {
		List<Entity> found = targets(level, zone);
		// A caster who fails the same check that skips targets below is not credited at all.
		ServerPlayer by = caster != null && !caster.m_213877_() ? caster : null;
		for (Entity e : found) {
			// The check is repeated because the list is gathered before any hit lands, and earlier
			// hits in this loop can change what it reads.
			if (e.m_213877_()) continue;
			// A caster caught in their own sweep is hit uncredited, so nobody is ever credited for
			// hitting themselves.
			hit(level, e, e == by ? null : by, damage);
		}
		// This counts every target found, including ones skipped above, not hits that landed.
		return found.size();
	}

	/** Sweep with unbounded damage. */
	public int erase(ServerLevel level, Zone zone) {
		return sweep(level, zone, Float.POSITIVE_INFINITY);
	}

	/** The entities this reaper would hit in a zone. */
	public List<Entity> targets(ServerLevel level, Zone zone) {
		List<Entity> found = new ArrayList<>();
		// takes filters what the box query returns; zone.holds is the narrower test, applied after
		// it.
		for (Entity e : level.m_6249_(null, zone.bounds(), this::takes)) {
			if (zone.holds(e)) found.add(e);
		}
		return found;
	}

	/** Whether this reaper touches an entity at all. */
	public boolean takes(Entity e) {
		if (e.m_213877_() || untouchable(e) || spared.test(e)) return false;
		if (keepsCaster && caster != null && (e == caster || e == caster.m_20202_())) return false;
		if (!armorStands && e instanceof ArmorStand) return false;
		// A living entity is decided here alone, whatever the loose mode.
		if (e instanceof LivingEntity living) return living.m_6084_();
		// loose stuff only when the reaper handles it, and never anything
		// that is carrying passengers
		return loose != Loose.LEAVE && e.m_20197_().isEmpty();
	}

	/** Creative players and spectators are never erased. */
	public static boolean untouchable(Entity e) {
		if (e instanceof Player player) return player.m_7500_() || player.m_5833_();
		// ... and neither is anything carrying one, however indirectly
		for (Entity rider : e.m_146897_()) {
			if (rider instanceof Player player && (player.m_7500_() || player.m_5833_())) {
				return true;
			}
		}
		return false;
	}

	private void hit(ServerLevel level, Entity e, ServerPlayer by, float damage) {
		// STRIKE sends loose entities through the policy like living ones; only CLEAR discards
		// them directly.
		if (e instanceof LivingEntity || loose != Loose.CLEAR) {
			Erasure.hit(policy, level, e, by, damage);
			return;
		}
		// loose stuff is discarded quietly, unless it is sheltered
		if (!Bulwark.shelters(level, e.m_20182_())) e.m_146870_();
	}
}
