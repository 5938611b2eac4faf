// Stand-in for Minecraft 1.20.1's net.minecraft.client.KeyboardHandler (SRG names): GLFW key events into screens and key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** keyPress, the GLFW key callback; action 1 presses, 2 repeats, 0 releases. */
    public void m_90893_(long window, int key, int scancode, int action, int modifiers) {
        if (window != minecraft.m_91268_().m_85439_()) return;
        var screen = minecraft.f_91080_;
        if (screen != null && action != 0 && screen.m_7933_(key, scancode, modifiers)) return;
        if (minecraft.f_91080_ != null) return;
        InputConstants.Key input = InputConstants.m_84827_(key, scancode);
        if (action == 0) {
            KeyMapping.m_90837_(input, false);
            return;
        }
        if (key == 256 && action == 1) minecraft.m_91358_(false);
        KeyMapping.m_90837_(input, true);
        KeyMapping.m_90835_(input);
    }
}
