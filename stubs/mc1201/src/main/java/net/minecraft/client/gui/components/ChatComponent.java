// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.ChatComponent (SRG names).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();

    /** addMessage. */
    public void m_93785_(Component message) {
        messages.add(message);
    }

    /** Stand-in only: the messages shown, oldest first. */
    public List<Component> messages() {
        return messages;
    }
}
