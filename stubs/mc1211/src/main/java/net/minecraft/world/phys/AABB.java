// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.AABB.
package net.minecraft.world.phys;

import static java.lang.Math.*;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = min(x1, x2); minY = min(y1, y2); minZ = min(z1, z2);
        maxX = max(x1, x2); maxY = max(y1, y2); maxZ = max(z1, z2);
    }
    public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }
    public AABB inflate(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }
    public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }
    public AABB minmax(AABB o) { return new AABB(min(minX, o.minX), min(minY, o.minY), min(minZ, o.minZ), max(maxX, o.maxX), max(maxY, o.maxY), max(maxZ, o.maxZ)); }
    public AABB intersect(AABB o) { return new AABB(max(minX, o.minX), max(minY, o.minY), max(minZ, o.minZ), min(maxX, o.maxX), min(maxY, o.maxY), min(maxZ, o.maxZ)); }
    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }
}
