// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.LightTexture: the brightness of each light level.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.level.dimension.DimensionType;

public class LightTexture {
    private final Minecraft minecraft;
    /** Stand-in only: the brightness of light levels 0 to 15 as last computed. */
    public final float[] brightness = new float[16];

    public LightTexture(Minecraft minecraft) { this.minecraft = minecraft; }

    public void updateLightTexture(float partialTicks) {
        var level = minecraft.level;
        if (level == null) return;
        for (int i = 0; i < 16; i++) brightness[i] = getBrightness(level.dimensionType(), i);
    }

    public static float getBrightness(DimensionType dimensionType, int lightLevel) {
        float f = lightLevel / 15.0F;
        return Mth.lerp(dimensionType.ambientLight(), f / (4.0F - 3.0F * f), 1.0F);
    }
}
