// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer (SRG names).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeHooks;

/**
 * Stub player: its spawn search tries rings around the level spawn, nearest first, out to radius
 * 5, where the game picks random spots; its death skips the game's drops and death messages.
 */
public class ServerPlayer extends Player {
	public ServerGamePacketListenerImpl f_8906_;
	public final MinecraftServer f_8924_;
	private final ServerStatsCounter stats;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, level.m_220360_(), 0, profile);
		f_8924_ = server;
		stats = server.m_6846_().m_11239_(this);
		m_9201_(level);
	}

	private void m_9201_(ServerLevel level) {
		BlockPos spawn = level.m_220360_(), at = spawn;
		search:
		for (int r = 0; r <= 5; r++) {
			for (int dx = -r; dx <= r; dx++) {
				for (int dz = -r; dz <= r; dz++) {
					if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
					BlockPos found = PlayerRespawnLogic.m_183928_(level, spawn.m_123341_() + dx, spawn.m_123343_() + dz);
					if (found != null) {
						at = found;
						break search;
					}
				}
			}
		}
		m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0, 0);
	}

	public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
	public ServerStatsCounter m_8951_() { return stats; }

	public void m_6667_(DamageSource source) {
		if (ForgeHooks.onLivingDeath(this, source)) return;
		if (f_8906_ != null) f_8906_.m_9829_(new ClientboundPlayerCombatKillPacket(m_19879_(), m_21231_().m_19293_()));
		stats.m_13023_(Stats.f_12988_.m_12902_(Stats.f_12935_), 1);
		f_20890_ = true;
	}
}
