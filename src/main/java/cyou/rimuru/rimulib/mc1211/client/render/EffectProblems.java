package cyou.rimuru.rimulib.mc1211.client.render;

import cyou.rimuru.rimulib.mc1211.Rimulib;
import cyou.rimuru.rimulib.mc1211.client.ui.SaoUi;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Tells the player, once, when one of the mod's effects could not be set up. */
public final class EffectProblems {

    private static boolean told;

    private EffectProblems() {
    }

    /** In a world, a missing SaoUi shader means White Space's drawing was not set up. */
    public static void tick(Minecraft minecraft) {
        if (told || minecraft.player == null || SaoUi.shader != null) return;
        told = true;
        Rimulib.log().warn("White Space's shader {} could not be set up", SaoUi.SHADER);
        minecraft.player.displayClientMessage(Component.literal("White Space's shader could not be set up, so its shatter will not draw."), false);
    }
}
