// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.LevelRenderer.
package net.minecraft.client.renderer;

public class LevelRenderer {
    /** Stand-in only: how often every chunk was rebuilt. */
    public int reloads;

    public void allChanged() { reloads++; }
}
