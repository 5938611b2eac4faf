// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font (SRG names): a fixed-width font, 6 pixels a character.
package net.minecraft.client.gui;

public class Font {
    /** width(String). */
    public int m_92895_(String text) {
        return text.length() * 6;
    }
}
