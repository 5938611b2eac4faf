// Stand-in for NeoForge 21.1's net.neoforged.neoforge.network.handling.IPayloadContext.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.*;

public interface IPayloadContext {
    /** The player on this side: the sender on the server, null on the stand-in client. */
    Player player();
}
