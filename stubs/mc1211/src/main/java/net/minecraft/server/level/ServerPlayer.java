// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    private final ServerStatsCounter stats = new ServerStatsCounter();

    /** Stand-in: an offline player at the level's spawn, its connection not yet listened to. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        this.server = server;
        connection = new ServerGamePacketListenerImpl(server, this);
        fudgeSpawnLocation(level);
    }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public ServerStatsCounter getStats() { return stats; }
    public void awardStat(ResourceLocation stat) { stats.increment(this, Stats.CUSTOM.get(stat), 1); }
    public boolean setGameMode(GameType mode) {
        boolean changed = gameMode != mode;
        gameMode = mode;
        return changed;
    }
    public void fudgeSpawnLocation(ServerLevel level) {
        BlockPos at = adjustSpawnLocation(level, level.getSharedSpawnPos());
        moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, 0f, 0f);
    }
    private BlockPos adjustSpawnLocation(ServerLevel level, BlockPos pos) {
        BlockPos found = PlayerRespawnLogic.getOverworldRespawnPos(level, pos.getX(), pos.getZ());
        return found != null ? found : pos;
    }
    /** A death that NeoForge's event lets through tells the client and counts in the stats. */
    @Override
    public void die(DamageSource source) {
        // Unlike Minecraft, this stub drops no inventory, tells no other players of the death and
        // ignores the showDeathMessages game rule; it only sends the kill packet, counts the death
        // stat and sets the dead flag.
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        connection.send(new ClientboundPlayerCombatKillPacket(getId(), getCombatTracker().getDeathMessage()));
        awardStat(Stats.DEATHS);
        dead = true;
    }
}
