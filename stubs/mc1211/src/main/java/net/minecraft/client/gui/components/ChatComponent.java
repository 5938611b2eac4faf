// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.components.ChatComponent.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    /** Stand-in only: the messages shown, oldest first. */
    public final List<Component> messages = new ArrayList<>();

    public void addMessage(Component message) { messages.add(message); }
}
