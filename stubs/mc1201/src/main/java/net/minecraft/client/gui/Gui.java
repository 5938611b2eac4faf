// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Gui (SRG names, with Forge's RenderGuiEvent): the HUD.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

public class Gui {
    private final Minecraft minecraft;
    private final ChatComponent chat = new ChatComponent();
    private Component overlayMessageString;
    private int overlayMessageTime;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** render, between Forge's RenderGuiEvent.Pre and Post. */
    public void m_280421_(GuiGraphics graphics, float partialTick) {
        var window = minecraft.m_91268_();
        if (MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, graphics, partialTick))) return;
        if (overlayMessageTime > 0)
            graphics.m_280653_(minecraft.f_91062_, overlayMessageString, graphics.m_280182_() / 2, graphics.m_280206_() - 68, 0xFFFFFF);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, partialTick));
    }

    /** tick. */
    public void m_193832_(boolean paused) {
        // The stub counts down even when paused; Minecraft's Gui skips the countdown while paused.
        if (overlayMessageTime > 0) overlayMessageTime--;
    }

    /** setOverlayMessage. */
    public void m_93063_(Component component, boolean animateColor) {
        // animateColor is ignored; Minecraft uses it to cycle the text colour.
        overlayMessageString = component;
        overlayMessageTime = 60;
    }

    /** getChat. */
    public ChatComponent m_93076_() {
        return chat;
    }

    /** Stand-in only: the message shown above the hotbar now, or null. */
    public Component overlayMessage() {
        return overlayMessageTime > 0 ? overlayMessageString : null;
    }
}
