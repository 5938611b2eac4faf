// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    /** Stand-in: the game mode both sides read. */
    protected GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.name = name;
    }
    @Override public Component getName() { return Component.literal(name); }
    public String getScoreboardName() { return name; }
    /**
     * Minecraft declares isCreative and isSpectator abstract on Player; this stub reads gameMode
     * instead.
     */
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    public Inventory getInventory() { return inventory; }
    @Override public ItemStack getMainHandItem() { return inventory.getSelected(); }
    @Override public ItemStack getOffhandItem() { return inventory.getItem(40); }
    public void displayClientMessage(Component message, boolean actionBar) {}
    /** A dead player stays in its level until it respawns. */
    @Override protected void tickDeath() { deathTime++; }
}
