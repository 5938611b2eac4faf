// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.Packet.
package net.minecraft.network.protocol;

import net.minecraft.network.*;

public interface Packet<T extends PacketListener> {
    void handle(T handler);
}
