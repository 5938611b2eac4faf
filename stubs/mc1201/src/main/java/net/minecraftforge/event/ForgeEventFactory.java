// Stand-in for Forge 47's net.minecraftforge.event.ForgeEventFactory.
package net.minecraftforge.event;

import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;

public class ForgeEventFactory {
	public static void onPreServerTick(BooleanSupplier haveTime, MinecraftServer server) {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, haveTime, server));
	}

	public static void onPostServerTick(BooleanSupplier haveTime, MinecraftServer server) {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, haveTime, server));
	}
}
