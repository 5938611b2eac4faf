// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.dimension.end.EndDragonFight.
package net.minecraft.world.level.dimension.end;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EndDragonFight {
    /**
     * The data is ignored; the game's fight restores its state from it.
     */
    public EndDragonFight(Data data) {}
    /** Stand-in: nothing here reads whether the dragon was killed. */
    public void setDragonKilled(EnderDragon dragon) {}

    public record Data(boolean needsStateScanning, boolean dragonKilled, boolean previouslyKilled, boolean isRespawning,
                       Optional<UUID> dragonUUID, Optional<BlockPos> exitPortalLocation, Optional<List<Integer>> gateways) {
        public static final Data DEFAULT = new Data(true, false, false, false, Optional.empty(), Optional.empty(), Optional.empty());
    }
}
