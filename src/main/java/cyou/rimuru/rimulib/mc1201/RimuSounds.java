/*
 * Holds the library's sound events as static fields filled by init(), which builds each through
 * make(); make also records the event in ALL under its id, and register() later hands every
 * recorded pair to the sound event registry. init() must therefore run before the register event
 * fires, or the fields stay null and nothing is registered.
 */
package cyou.rimuru.rimulib.mc1201;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/// The library's own sounds: the staff's select click and White Space's cues. Each is named
/// `rimulib:<field in lower case>` and listed in `assets/rimulib/sounds.json`.
public final class RimuSounds {
    /**
     * Insertion order keeps registration in init's order; a repeated id replaces the earlier
     * event.
     */
    private static final Map<ResourceLocation, SoundEvent> ALL = new LinkedHashMap<>();

    public static SoundEvent STAFF_SELECT;
    public static SoundEvent WS_WARP_IN;
    public static SoundEvent WS_WARP_OUT;
    public static SoundEvent WS_SHATTER;
    public static SoundEvent WS_HOVER;
    public static SoundEvent WS_OPEN;
    public static SoundEvent WS_BOUND;
    public static SoundEvent WS_BIND;
    public static SoundEvent WS_DENY;
    public static SoundEvent WS_INFO_OPEN;
    public static SoundEvent WS_INFO_CLOSE;

    private RimuSounds() {}

    /// Makes the sound events; `register` then hands them to the registry.
    public static void init() {
        STAFF_SELECT = make("staff_select");
        WS_WARP_IN = make("ws_warp_in");
        WS_WARP_OUT = make("ws_warp_out");
        WS_SHATTER = make("ws_shatter");
        WS_HOVER = make("ws_hover");
        WS_OPEN = make("ws_open");
        WS_BOUND = make("ws_bound");
        WS_BIND = make("ws_bind");
        WS_DENY = make("ws_deny");
        WS_INFO_OPEN = make("ws_info_open");
        WS_INFO_CLOSE = make("ws_info_close");
    }

    public static void register(RegisterEvent event) {
        // Reads ALL when the event fires, not when register is called.
        event.register(ForgeRegistries.Keys.SOUND_EVENTS, helper -> ALL.forEach(helper::register));
    }

    private static SoundEvent make(String name) {
        // The id joins Rimulib.MOD_ID with the given name, such as MOD_ID:ws_deny.
        ResourceLocation id = new ResourceLocation(Rimulib.MOD_ID, name);
        SoundEvent sound = SoundEvent.m_262824_(id);
        ALL.put(id, sound);
        return sound;
    }
}
