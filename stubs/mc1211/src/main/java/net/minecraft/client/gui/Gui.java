// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.Gui: the HUD's overlay message and chat.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

public class Gui {
    private final Minecraft minecraft;
    private final ChatComponent chat = new ChatComponent();
    private Component overlayMessageString;
    private int overlayMessageTime;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        if (minecraft.options.hideGui) return;
        if (overlayMessageTime > 0) graphics.drawCenteredString(minecraft.font, overlayMessageString, graphics.guiWidth() / 2, graphics.guiHeight() - 68, 0xFFFFFF);
    }
    public void tick(boolean paused) {
        if (overlayMessageTime > 0) overlayMessageTime--;
    }
    /**
     * animateColor is ignored here; Minecraft uses it to cycle the message's colour.
     */
    public void setOverlayMessage(Component component, boolean animateColor) {
        overlayMessageString = component;
        overlayMessageTime = 60;
    }
    public ChatComponent getChat() { return chat; }
    /** Stand-in only: the message shown above the hotbar now, or null. */
    public Component overlayMessage() { return overlayMessageTime > 0 ? overlayMessageString : null; }
}
