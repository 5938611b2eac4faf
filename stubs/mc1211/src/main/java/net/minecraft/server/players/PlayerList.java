// Stand-in for Minecraft 1.21.1's net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID uuid) { return players.stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null); }
    /** Stand-in: puts a player, its connection set up, into its level, loads the chunks round it and posts the login event. */
    public void placeNewPlayer(ServerPlayer player) {
        for (int i = 0; i < 9; i++) player.level().getChunk((player.blockPosition().getX() >> 4) + i % 3 - 1, (player.blockPosition().getZ() >> 4) + i / 3 - 1);
        players.add(player);
        player.serverLevel().addNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }
    public void remove(ServerPlayer player) {
        player.serverLevel().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
    }
    /** A new player at the overworld's spawn takes over the old one's connection. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepInventory) {
        old.serverLevel().removePlayerImmediately(old, Entity.RemovalReason.DISCARDED);
        ServerPlayer fresh = new ServerPlayer(server, server.overworld(), old.getScoreboardName());
        fresh.connection = old.connection;
        fresh.connection.player = fresh;
        players.set(players.indexOf(old), fresh);
        server.overworld().addNewPlayer(fresh);
        return fresh;
    }
    public void addWorldborderListener(ServerLevel level) {}
}
