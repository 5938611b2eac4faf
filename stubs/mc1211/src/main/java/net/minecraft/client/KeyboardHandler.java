// Stand-in for Minecraft 1.21.1's net.minecraft.client.KeyboardHandler: GLFW key events into screens and key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /** The GLFW key callback; action 1 presses, 2 repeats, 0 releases. */
    public void keyPress(long window, int key, int scancode, int action, int modifiers) {
        if (window != minecraft.getWindow().getWindow()) return;
        InputConstants.Key input = InputConstants.getKey(key, scancode);
        if (action == 0) {
            KeyMapping.set(input, false);
        } else if (minecraft.screen != null) {
            minecraft.screen.keyPressed(key, scancode, modifiers);
        } else {
            KeyMapping.set(input, true);
            KeyMapping.click(input);
        }
    }
}
