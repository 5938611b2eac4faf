// Stand-in for Minecraft 1.21.1's net.minecraft.server.network.ServerCommonPacketListenerImpl.
package net.minecraft.server.network;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public abstract class ServerCommonPacketListenerImpl {
    protected final MinecraftServer server;
    /** Stand-in: the payload channels the client has. */
    public final Set<ResourceLocation> channels = ConcurrentHashMap.newKeySet();
    /** Stand-in: where sent packets go; null while nobody listens. */
    public Consumer<Packet<?>> toClient;

    protected ServerCommonPacketListenerImpl(MinecraftServer server) { this.server = server; }
    public void send(Packet<?> packet) {
        NetworkRegistry.checkPacket(packet, this);
        // With no listener set the packet is dropped, whereas Minecraft writes it to the network
        // connection.
        if (toClient != null) toClient.accept(packet);
    }
    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return hasChannel(type.id()); }
    public boolean hasChannel(ResourceLocation id) { return channels.contains(id); }
}
