// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.LevelRenderer (SRG names).
package net.minecraft.client.renderer;

public class LevelRenderer {
    /** Stand-in only: how often every chunk was rebuilt. */
    public int reloads;

    /** allChanged. */
    public void m_109818_() {
        reloads++;
    }
}
