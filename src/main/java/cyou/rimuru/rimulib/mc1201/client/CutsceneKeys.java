package cyou.rimuru.rimulib.mc1201.client;

import com.mojang.blaze3d.platform.InputConstants;

import cyou.rimuru.rimulib.mc1201.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1201.client.platform.ClientPlatform;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** The cutscene key, which turns cutscenes on and off. Its category also holds the skill menu key. */
public final class CutsceneKeys {

    /** Null until the key mapping event has asked for it. */
    private static KeyMapping key;

    private CutsceneKeys() {
    }

    /** Rimulib's key category. */
    public static String category() {
        return "key.categories.rimulib";
    }

    /** The cutscene key, unbound until the player binds it; registered the first time it is asked for. */
    public static KeyMapping key() {
        if (key == null) {
            key = ClientPlatform.get().registerKey(new KeyMapping("key.rimulib.cutscenes",
                    InputConstants.Type.KEYSYM, InputConstants.f_84822_.m_84873_(), category()));
        }
        return key;
    }

    /** A press with no screen open turns cutscenes on or off and says which above the hotbar. */
    public static void tick(Minecraft minecraft) {
        // Presses made with a screen open or no player are dropped, not saved for later.
        while (key != null && key.m_90859_()) {
            if (minecraft.f_91080_ != null || minecraft.f_91074_ == null) continue;
            boolean on = !CutsceneDirector.enabled();
            CutsceneDirector.setEnabled(on);
            minecraft.f_91074_.m_5661_(Component.m_237113_(on ? "Cutscenes on" : "Cutscenes off"), true);
        }
    }
}
