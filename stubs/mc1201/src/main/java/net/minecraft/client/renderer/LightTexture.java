// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.LightTexture (SRG names): the block/sky light table.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;

public class LightTexture {
    private final Minecraft minecraft;
    /** Stand-in only: the brightness 0..1 of each [block light][sky light] pair after the last update. */
    public final float[][] pixels = new float[16][16];

    public LightTexture(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** updateLightTexture: daylight, no effects; the overworld's ambient light is 0. */
    public void m_109881_(float partialTicks) {
        if (minecraft.f_91073_ == null) return;
        for (int block = 0; block < 16; block++) {
            for (int sky = 0; sky < 16; sky++) {
                float b = m_234316_(0.0F, block) * 1.5F;
                float s = m_234316_(0.0F, sky);
                pixels[block][sky] = Math.min(1.0F, Math.max(b, s));
            }
        }
    }

    /** getBrightness; the stand-in takes the dimension's ambient light itself rather than its DimensionType. */
    public static float m_234316_(float ambientLight, int lightLevel) {
        float f = lightLevel / 15.0F;
        float curve = f / (4.0F - 3.0F * f);
        return curve + (1.0F - curve) * ambientLight;
    }
}
