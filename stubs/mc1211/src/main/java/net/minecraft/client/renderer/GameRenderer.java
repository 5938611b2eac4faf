// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.GameRenderer: a frame of world, hand, HUD and screen.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import org.joml.Matrix4f;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final LightTexture lightTexture;
    /** Stand-in only: the frames in which the hand was drawn, and the GUI of the last frame. */
    public int handFrames;
    public GuiGraphics lastFrame;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.lightTexture = new LightTexture(minecraft);
    }

    public LightTexture lightTexture() { return lightTexture; }

    public void render(DeltaTracker deltaTracker, boolean renderLevel) {
        GuiGraphics graphics = new GuiGraphics(minecraft);
        if (renderLevel && minecraft.level != null) {
            renderLevel(deltaTracker);
            // The HUD is drawn here even when the GUI is hidden, while the game skips it when
            // hideGui is set.
            minecraft.gui.render(graphics, deltaTracker);
        }
        if (minecraft.screen != null) {
            var w = minecraft.getWindow();
            minecraft.screen.render(graphics, (int) (minecraft.mouseHandler.xpos() * w.getGuiScaledWidth() / w.getScreenWidth()),
                    (int) (minecraft.mouseHandler.ypos() * w.getGuiScaledHeight() / w.getScreenHeight()), deltaTracker.getGameTimeDeltaPartialTick(false));
        }
        lastFrame = graphics;
    }

    public void renderLevel(DeltaTracker deltaTracker) {
        float partial = deltaTracker.getGameTimeDeltaPartialTick(true);
        lightTexture.updateLightTexture(partial);
        renderItemInHand(mainCamera, partial, new Matrix4f());
    }

    /**
     * Only counts frames here, while the game draws the held items.
     */
    private void renderItemInHand(Camera camera, float partialTick, Matrix4f projectionMatrix) { handFrames++; }
}
