// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.StructureManager.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.levelgen.structure.*;

/** The stand-in's generator places no structures, so no lookup finds one. */
public class StructureManager {
    private final LevelAccessor level;

    public StructureManager(LevelAccessor level) { this.level = level; }
    public StructureStart getStructureAt(BlockPos pos, Structure structure) { return StructureStart.INVALID_START; }
    public boolean structureHasPieceAt(BlockPos pos, StructureStart start) { return false; }
}
