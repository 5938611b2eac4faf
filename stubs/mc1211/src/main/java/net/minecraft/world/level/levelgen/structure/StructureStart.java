// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.levelgen.structure.StructureStart.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

/** Stand-in: a placed structure whose one piece fills the box between two corners. */
public final class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, null, null);
    private final Structure structure;
    private final BlockPos min, max;

    public StructureStart(Structure structure, BlockPos min, BlockPos max) { this.structure = structure; this.min = min; this.max = max; }
    public boolean isValid() { return structure != null; }
    public boolean covers(BlockPos p) {
        return isValid() && p.getX() >= min.getX() && p.getX() <= max.getX() && p.getY() >= min.getY()
            && p.getY() <= max.getY() && p.getZ() >= min.getZ() && p.getZ() <= max.getZ();
    }
}
