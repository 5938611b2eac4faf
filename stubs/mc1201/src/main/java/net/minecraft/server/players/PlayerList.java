// Stand-in for Minecraft 1.20.1's net.minecraft.server.players.PlayerList (SRG names).
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Stub list: respawn ignores keepEverything and any respawn point and reuses the old level, and
 * joining or leaving loads, saves and sends no player data, unlike the game.
 */
public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Set<ServerLevel> borderWatched = new HashSet<>();
	private final Map<UUID, ServerStatsCounter> stats = new HashMap<>();

	public PlayerList(MinecraftServer server) { this.server = server; }

	public List<ServerPlayer> m_11314_() { return players; }
	public ServerStatsCounter m_11239_(Player player) { return stats.computeIfAbsent(player.m_20148_(), u -> new ServerStatsCounter()); }

	public ServerPlayer m_11259_(UUID uuid) {
		for (ServerPlayer p : players) if (p.m_20148_().equals(uuid)) return p;
		return null;
	}

	public void m_184209_(ServerLevel level) { borderWatched.add(level); }

	public void m_11261_(Connection connection, ServerPlayer player) {
		if (player.f_8906_ == null) new ServerGamePacketListenerImpl(server, connection, player);
		players.add(player);
		player.m_9236_().m_7967_(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	public void m_11286_(ServerPlayer player) {
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		player.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
		players.remove(player);
	}

	public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
		ServerLevel level = old.m_284548_();
		old.m_142687_(Entity.RemovalReason.DISCARDED);
		ServerPlayer fresh = new ServerPlayer(server, level, old.m_36316_());
		fresh.m_20234_(old.m_19879_());
		fresh.f_8906_ = old.f_8906_;
		fresh.f_8906_.f_9743_ = fresh;
		players.set(players.indexOf(old), fresh);
		level.m_7967_(fresh);
		return fresh;
	}
}
