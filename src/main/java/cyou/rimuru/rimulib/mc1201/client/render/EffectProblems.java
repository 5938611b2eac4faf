package cyou.rimuru.rimulib.mc1201.client.render;

import cyou.rimuru.rimulib.mc1201.Rimulib;
import cyou.rimuru.rimulib.mc1201.client.ui.SaoUi;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Tells the player, once, when one of the mod's effects could not be set up. */
public final class EffectProblems {

    private static boolean told;

    private EffectProblems() {
    }

    /** In a world, a missing SaoUi shader means White Space's drawing was not set up. */
    public static void tick(Minecraft minecraft) {
        if (told || minecraft.f_91074_ == null || SaoUi.shader != null) return;
        told = true;
        Rimulib.log().warn("White Space's shader {} could not be set up", SaoUi.SHADER);
        minecraft.f_91074_.m_5661_(Component.m_237113_("White Space's shader could not be set up, so its shatter will not draw."), false);
    }
}
