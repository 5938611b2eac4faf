// Stand-in for Minecraft 1.21.1's net.minecraft.client.player.LocalPlayer: the client's own player.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;
    public final ClientPacketListener connection;
    public Input input;
    public float yBob, xBob, yBobO, xBobO;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, UUID uuid, String name) {
        super(level, uuid, name);
        this.minecraft = minecraft;
        this.connection = connection;
        this.input = new KeyboardInput(minecraft.options);
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    public void aiStep() {
        yBobO = yBob;
        xBobO = xBob;
        xBob += (getXRot() - xBob) * 0.5F;
        yBob += (getYRot() - yBob) * 0.5F;
        // Sneaking is never passed here, while the game passes whether the player moves slowly and
        // its sneaking speed.
        input.tick(false, 0.3F);
    }

    /** Turns by mouse motion: 0.15 degrees a unit, the pitch kept within ±90. */
    public void turn(double yRot, double xRot) {
        float dx = (float) xRot * 0.15F, dy = (float) yRot * 0.15F;
        setXRot(Mth.clamp(getXRot() + dx, -90.0F, 90.0F));
        setYRot(getYRot() + dy);
        xRotO = Mth.clamp(xRotO + dx, -90.0F, 90.0F);
        yRotO += dy;
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) minecraft.gui.setOverlayMessage(message, false);
        else minecraft.gui.getChat().addMessage(message);
    }

    /**
     * Always true here, while the game follows the server's immediate-respawn setting.
     */
    public boolean shouldShowDeathScreen() { return true; }
}
