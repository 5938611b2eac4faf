// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.PauseScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen(boolean showPauseMenu) {
        // Minecraft uses translatable titles here, not literals.
        super(Component.m_237113_(showPauseMenu ? "Game Menu" : "Paused"));
    }
}
