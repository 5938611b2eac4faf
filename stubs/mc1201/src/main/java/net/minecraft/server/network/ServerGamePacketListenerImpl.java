// Stand-in for Minecraft 1.20.1's net.minecraft.server.network.ServerGamePacketListenerImpl (SRG names).
package net.minecraft.server.network;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.network.*;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl implements PacketListener {
	public final Connection f_9742_;
	public ServerPlayer f_9743_;
	/** Stand-in: where sent packets go, null when nobody listens. */
	public Consumer<Packet<?>> toClient;
	/** Stand-in: the channels the client announced. */
	public final Set<ResourceLocation> channels = new HashSet<>();

	public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
		f_9742_ = connection;
		f_9743_ = player;
		player.f_8906_ = this;
		connection.m_129505_(this);
	}

	public void m_9829_(Packet<?> packet) {
		if (toClient != null) toClient.accept(packet);
	}
}
