// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.DeathScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    /** causeOfDeath. */
    public final Component f_95908_;

    public DeathScreen(Component causeOfDeath, boolean hardcore) {
        // The stub uses literal titles; Minecraft uses translatable keys.
        super(Component.m_237113_(hardcore ? "Game over!" : "You died!"));
        this.f_95908_ = causeOfDeath;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
