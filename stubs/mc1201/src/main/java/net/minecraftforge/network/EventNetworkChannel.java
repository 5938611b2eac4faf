// Stand-in for Forge 47's net.minecraftforge.network.EventNetworkChannel.
package net.minecraftforge.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class EventNetworkChannel {
    private final ResourceLocation name;
    private final List<Consumer<NetworkEvent>> listeners = new CopyOnWriteArrayList<>();

    EventNetworkChannel(ResourceLocation name) {
        this.name = name;
    }

    /** Listeners hear every event of this channel; the stand-in posts only custom payloads. */
    @SuppressWarnings("unchecked")
    public <T extends NetworkEvent> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<NetworkEvent>) listener);
    }

    /** Whether the peer on the connection announced this channel. */
    public boolean isRemotePresent(Connection connection) {
        return connection.m_129538_() instanceof ServerGamePacketListenerImpl listener
            && listener.channels.contains(name);
    }

    void post(NetworkEvent event) {
        for (Consumer<NetworkEvent> l : listeners) l.accept(event);
    }
}
