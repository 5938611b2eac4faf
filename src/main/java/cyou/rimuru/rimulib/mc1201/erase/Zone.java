package cyou.rimuru.rimulib.mc1201.erase;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A volume: a ball, a column, a ring, a segment, a box. A zone is an
 * axis-aligned broad phase plus an entity-level test (distance to the
 * entity's bounding box, not to its centre). The factories compose on top of
 * {@link #of(AABB, Predicate)}.
 */
public interface Zone {

	/** The vertical reach a column or ring takes above and below zero. */
	double REACH = 4096;

	/** The broad phase - what the level's entity query is run with. */
	AABB bounds();

	/** The narrow test - does this entity stand inside the zone. */
	boolean holds(Entity entity);

	/** A ball: centre to nearest point of the body. */
	static Zone sphere(Vec3 centre, double radius) {
		// This cube of side 2 * radius encloses the ball, so it is enough for the broad phase.
		AABB box = new AABB(centre.f_82479_ - radius, centre.f_82480_ - radius, centre.f_82481_ - radius,
				centre.f_82479_ + radius, centre.f_82480_ + radius, centre.f_82481_ + radius);
		// Measured to the nearest point of the body: with radius 2 about the origin, a body
		// spanning x 1.5 to 2.5 across y = z = 0 gives 2.25 <= 4, so it is taken.
		return of(box, e -> distanceSqr(e.m_20191_(), centre) <= radius * radius);
	}

	/** A full-height column. */
	static Zone column(Vec3 centre, double radius) {
		// With an inner radius of 0 the far >= inner test always passes, since hypot is never
		// negative.
		return ring(centre, 0, radius);
	}

	/** A cylinder from a base upward. */
	static Zone cylinder(Vec3 base, double radius, double height) {
		AABB box = new AABB(base.f_82479_ - radius, base.f_82480_, base.f_82481_ - radius,
				base.f_82479_ + radius, base.f_82480_ + height, base.f_82481_ + radius);
		// The box test bounds the height; flatSqr then trims the box's corners down to the circle.
		return of(box, e -> box.m_82381_(e.m_20191_())
				&& flatSqr(e.m_20191_(), base) <= radius * radius);
	}

	/** Full height between the inner and outer radius. */
	static Zone ring(Vec3 centre, double inner, double outer) {
		// The vertical span is fixed at plus or minus REACH, not taken from the level.
		AABB box = new AABB(centre.f_82479_ - outer, -REACH, centre.f_82481_ - outer,
				centre.f_82479_ + outer, REACH, centre.f_82481_ + outer);
		return of(box, e -> {
			AABB body = e.m_20191_();
			double near = flatSqr(body, centre);
			// far is the distance to the body's farthest horizontal corner. With inner 3, a body
			// spanning x 1 to 2 and z 0 to 1 gives hypot(2, 1) of about 2.24, so it is left out.
			double far = Math.hypot(
					Math.max(Math.abs(body.f_82288_ - centre.f_82479_), Math.abs(body.f_82291_ - centre.f_82479_)),
					Math.max(Math.abs(body.f_82290_ - centre.f_82481_), Math.abs(body.f_82293_ - centre.f_82481_)));
			// near is squared and far is not, so each is compared against the matching form of its
			// radius.
			return near <= outer * outer && far >= inner;
		});
	}

	/** A segment swept out by a radius. */
	static Zone beam(Vec3 from, Vec3 to, double radius) {
		// Growing the segment's box by the radius on every side covers the whole swept shape.
		AABB box = new AABB(from, to).m_82400_(radius);
		Vec3 along = to.m_82546_(from);
		// squared length, so the dot product below projects straight onto [0, 1]
		double lenSq = along.m_82556_();
		return of(box, e -> {
			AABB body = e.m_20191_();
			Vec3 mid = body.m_82399_();
			// t is clamped to [0, 1], so the nearest point never runs past either end. A beam of
			// zero length uses t = 0 and measures from the start point, like a ball.
			double t = lenSq < 1.0e-9 ? 0 : Math.max(0, Math.min(1, mid.m_82546_(from).m_82526_(along) / lenSq));
			return distanceSqr(body, from.m_82549_(along.m_82490_(t))) <= radius * radius;
		});
	}

	/** A room: just a box. */
	static Zone box(AABB box) {
		return of(box, e -> box.m_82381_(e.m_20191_()));
	}

	/** A zone from a raw broad phase and narrow test. */
	static Zone of(AABB bounds, Predicate<Entity> rule) {
		return new Zone() {
			@Override
			public AABB bounds() {
				return bounds;
			}

			@Override
			public boolean holds(Entity entity) {
				return rule.test(entity);
			}
		};
	}

	/** Either zone. */
	default Zone or(Zone other) {
		// The bounds must cover both zones, or an entity held by only one would never reach holds.
		return of(bounds().m_82367_(other.bounds()), e -> holds(e) || other.holds(e));
	}

	/** Both zones - the overlap of the two reaches. */
	default Zone and(Zone other) {
		// Every entity is still tested against both zones; the smaller bounds only narrow the
		// query.
		return of(bounds().m_82323_(other.bounds()), e -> holds(e) && other.holds(e));
	}

	private static double distanceSqr(AABB body, Vec3 at) {
		// The gap on an axis is 0 whenever the point lies within the body's span on that axis.
		double dx = Math.max(Math.max(body.f_82288_ - at.f_82479_, 0), at.f_82479_ - body.f_82291_);
		double dy = Math.max(Math.max(body.f_82289_ - at.f_82480_, 0), at.f_82480_ - body.f_82292_);
		double dz = Math.max(Math.max(body.f_82290_ - at.f_82481_, 0), at.f_82481_ - body.f_82293_);
		return dx * dx + dy * dy + dz * dz;
	}

	/** Horizontal distance only - how a column or ring measures. */
	private static double flatSqr(AABB body, Vec3 at) {
		// Same as distanceSqr with y left out, so height never counts.
		double dx = Math.max(Math.max(body.f_82288_ - at.f_82479_, 0), at.f_82479_ - body.f_82291_);
		double dz = Math.max(Math.max(body.f_82290_ - at.f_82481_, 0), at.f_82481_ - body.f_82293_);
		return dx * dx + dz * dz;
	}
}
