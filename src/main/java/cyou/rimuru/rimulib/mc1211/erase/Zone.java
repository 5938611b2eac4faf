package cyou.rimuru.rimulib.mc1211.erase;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** An arbitrary volume, tested per entity, with a bounding box to scan within. */
public interface Zone {

    /** Vertical half-extent of the bounds of column-shaped zones. */
    double REACH = 4096;

    /** A bound to scan within; entities outside it are never tested. */
    AABB bounds();

    /** Whether {@code entity} is inside the zone. */
    boolean holds(Entity entity);

    /** A sphere of {@code radius} around {@code centre}, measured to the nearest point of an entity's box. */
    static Zone sphere(Vec3 centre, double radius) {
        // The cube only limits the scan; the test below measures to the nearest point of the
        // entity's box, so with radius 2 an entity whose box edge is 1.5 from the centre counts
        // even when its middle is farther.
        final AABB box = new AABB(
                centre.x - radius, centre.y - radius, centre.z - radius,
                centre.x + radius, centre.y + radius, centre.z + radius);
        // Squared distances are compared to avoid a square root; radius 3 compares against 9.
        return of(box, e -> distanceSqr(e.getBoundingBox(), centre) <= radius * radius);
    }

    /** A full-height column of {@code radius} around {@code centre}. */
    static Zone column(Vec3 centre, double radius) {
        // With inner 0 the ring's far-corner test always passes, so only the outer radius limits
        // the column.
        return ring(centre, 0, radius);
    }

    /** A vertical cylinder rising {@code height} from {@code base}. An entity counts where its
     *  box meets the cylinder's bounds and its footprint reaches the shaft. */
    static Zone cylinder(Vec3 base, double radius, double height) {
        final AABB box = new AABB(
                base.x - radius, base.y,          base.z - radius,
                base.x + radius, base.y + height, base.z + radius);
        // Height is checked by the box overlap and the radius horizontally, so an entity counts
        // when its box overlaps the cylinder's height span and its footprint is within the radius.
        return of(box, e -> box.intersects(e.getBoundingBox())
                && flatSqr(e.getBoundingBox(), base) <= radius * radius);
    }

    /**
     * An annular column over {@code centre}: from {@code inner} out to {@code outer}, at any
     * height within {@link #REACH}. An entity counts when the nearest part of its footprint is
     * within {@code outer} and its farthest corner reaches {@code inner}.
     */
    static Zone ring(Vec3 centre, double inner, double outer) {
        final AABB box = new AABB(
                centre.x - outer, -REACH, centre.z - outer,
                centre.x + outer,  REACH, centre.z + outer);
        return of(box, e -> {
            final AABB body = e.getBoundingBox();
            final double near = flatSqr(body, centre);
            // far is a plain distance compared with inner unsquared, while near stays squared
            // against outer squared; corner offsets 3 and 4 give far 5.
            final double far = Math.hypot(
                    Math.max(Math.abs(body.minX - centre.x), Math.abs(body.maxX - centre.x)),
                    Math.max(Math.abs(body.minZ - centre.z), Math.abs(body.maxZ - centre.z)));
            return near <= outer * outer && far >= inner;
        });
    }

    /**
     * A capsule of {@code radius} around the segment from {@code from} to {@code to}.
     */
    static Zone beam(Vec3 from, Vec3 to, double radius) {
        final AABB box = new AABB(from, to).inflate(radius);
        final Vec3 axis = to.subtract(from);
        final double lenSq = axis.lengthSqr();
        return of(box, e -> {
            final AABB body = e.getBoundingBox();
            // Nearest point on the axis to the entity's middle; measure the box against that point.
            final Vec3 mid = body.getCenter();
            // Clamping t to [0, 1] keeps the nearest point on the segment, so the ends are
            // rounded; a segment shorter than about 3e-5 uses from, which avoids dividing by zero
            // and makes the zone a sphere.
            final double t = lenSq < 1e-9 ? 0 : Math.max(0, Math.min(1, mid.subtract(from).dot(axis) / lenSq));
            return distanceSqr(body, from.add(axis.scale(t))) <= radius * radius;
        });
    }

    /** An exact box. */
    static Zone box(AABB box) {
        return of(box, e -> box.intersects(e.getBoundingBox()));
    }

    /** From a bound and a per-entity rule. */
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
        // The bound covers both boxes, so neither zone's entities fall outside the scan.
        return of(bounds().minmax(other.bounds()), e -> holds(e) || other.holds(e));
    }

    /** Only where both zones meet. */
    default Zone and(Zone other) {
        return of(bounds().intersect(other.bounds()), e -> holds(e) && other.holds(e));
    }

    private static double distanceSqr(AABB body, Vec3 at) {
        // Each axis is 0 when the point lies within the box's span on that axis; box 0..2 and
        // point 3 give 1.
        final double dx = Math.max(Math.max(body.minX - at.x, 0), at.x - body.maxX);
        final double dy = Math.max(Math.max(body.minY - at.y, 0), at.y - body.maxY);
        final double dz = Math.max(Math.max(body.minZ - at.z, 0), at.z - body.maxZ);
        return dx * dx + dy * dy + dz * dz;
    }

    /** Horizontal distance from the footprint to {@code at} — height is the caller's business. */
    private static double flatSqr(AABB body, Vec3 at) {
        // Same per-axis rule as distanceSqr, with Y left out.
        final double dx = Math.max(Math.max(body.minX - at.x, 0), at.x - body.maxX);
        final double dz = Math.max(Math.max(body.minZ - at.z, 0), at.z - body.maxZ);
        return dx * dx + dz * dz;
    }
}
