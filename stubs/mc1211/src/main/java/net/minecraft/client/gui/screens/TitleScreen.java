// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.TitleScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    /**
     * Adds no widgets here, unlike the game's title screen with its buttons.
     */
    public TitleScreen() { super(Component.literal("Title Screen")); }

    @Override public boolean shouldCloseOnEsc() { return false; }
    @Override public boolean isPauseScreen() { return false; }
}
