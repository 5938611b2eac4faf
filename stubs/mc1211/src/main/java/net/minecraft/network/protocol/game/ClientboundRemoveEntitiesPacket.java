// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket.
package net.minecraft.network.protocol.game;

import it.unimi.dsi.fastutil.ints.*;
import net.minecraft.network.protocol.*;

public class ClientboundRemoveEntitiesPacket implements Packet<ClientGamePacketListener> {
    private final IntList entityIds;

    public ClientboundRemoveEntitiesPacket(IntList entityIds) { this.entityIds = new IntArrayList(entityIds); }
    public IntList getEntityIds() { return entityIds; }
    @Override public void handle(ClientGamePacketListener handler) { handler.handleRemoveEntities(this); }
}
