// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.GameRenderer (SRG names): one frame of world, hand, HUD and screen.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final LightTexture lightTexture;
    /** Stand-in only: the frames in which the hand was drawn. */
    public int handFrames;
    /** Stand-in only: what the last frame drew on the GUI. */
    public GuiGraphics lastFrame;
    private long frames;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.lightTexture = new LightTexture(minecraft);
    }

    /** lightTexture. */
    public LightTexture m_109154_() {
        return lightTexture;
    }

    /** render. */
    public void m_109093_(float partialTicks, long nanoTime, boolean renderLevel) {
        var target = minecraft.m_91385_();
        target.m_83947_(true);
        target.frame = ++frames;
        GuiGraphics graphics = new GuiGraphics(minecraft);
        if (renderLevel && minecraft.f_91073_ != null) {
            m_109089_(partialTicks, nanoTime, new PoseStack());
            if (!minecraft.f_91066_.f_92062_ || minecraft.f_91080_ != null) minecraft.f_91065_.m_280421_(graphics, partialTicks);
        }
        if (minecraft.f_91080_ != null) {
            var window = minecraft.m_91268_();
            int mouseX = (int) (minecraft.f_91067_.m_91589_() * window.m_85445_() / window.m_85443_());
            int mouseY = (int) (minecraft.f_91067_.m_91594_() * window.m_85446_() / window.m_85444_());
            minecraft.f_91080_.m_88315_(graphics, mouseX, mouseY, partialTicks);
        }
        lastFrame = graphics;
    }

    /** renderLevel. */
    public void m_109089_(float partialTicks, long finishTimeNano, PoseStack poseStack) {
        // No world is drawn here: this only refreshes the light table and counts a hand frame.
        lightTexture.m_109881_(partialTicks);
        m_109120_(poseStack, mainCamera, partialTicks);
    }

    /** renderItemInHand. */
    private void m_109120_(PoseStack poseStack, Camera camera, float partialTicks) {
        // Counts every call, while the game draws the hand only in first-person view with the GUI
        // shown and outside spectator mode.
        handFrames++;
    }
}
