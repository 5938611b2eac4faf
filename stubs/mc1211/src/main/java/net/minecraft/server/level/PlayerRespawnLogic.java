// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.PlayerRespawnLogic.
package net.minecraft.server.level;

import net.minecraft.core.*;
import net.minecraft.world.level.levelgen.*;

public class PlayerRespawnLogic {
    /** On top of the highest blocking block of the column, or null over a bottomless one. */
    protected static BlockPos getOverworldRespawnPos(ServerLevel level, int x, int z) {
        int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
        return top <= level.getMinBuildHeight() ? null : new BlockPos(x, top, z);
    }
}
