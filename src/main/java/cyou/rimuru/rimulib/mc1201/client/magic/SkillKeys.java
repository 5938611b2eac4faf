package cyou.rimuru.rimulib.mc1201.client.magic;

import com.mojang.blaze3d.platform.InputConstants;

import cyou.rimuru.rimulib.mc1201.client.CutsceneKeys;
import cyou.rimuru.rimulib.mc1201.client.platform.ClientPlatform;
import cyou.rimuru.rimulib.mc1201.skill.Skill;
import cyou.rimuru.rimulib.mc1201.skill.SkillSet;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * The key bindings skills fire with and that are rebound in the skill menu. Every set that is
 * not hidden gets its own key category; each of its skills without a select warning gets a
 * mapping, unbound unless the skill names a default key. The skill menu key is added when any
 * set is shown.
 */
public final class SkillKeys {

    /**
     * Null until register() runs, and stays null when every set is hidden. hasMenu() relies on
     * this.
     */
    public static KeyMapping menu;
    public static KeyMapping cutscenes;
    private static boolean registered;
    /**
     * The two maps are kept in step so a skill can find its key and a key its skill.
     */
    private static final Map<Skill, KeyMapping> KEYS = new IdentityHashMap<>();
    private static final Map<KeyMapping, Skill> SKILLS = new IdentityHashMap<>();

    private SkillKeys() {
    }

    /** Creates and registers every skill key mapping plus the skill menu; later calls do nothing. */
    public static synchronized void register() {
        // The flag is set before any registration, so an exception partway through never leads to
        // duplicate mappings on a later call.
        if (registered) return;
        registered = true;
        boolean any = false;
        for (SkillSet set : SkillSet.all()) {
            if (set.hidden) continue;
            any = true;
            // Each shown set gets a category named from both parts of its id.
            String category = "key.category." + set.id.m_135827_() + "." + set.id.m_135815_();
            for (int i = 0; i < set.skills.size(); i++) {
                Skill skill = set.skills.get(i);
                // Skills with a select warning get no mapping, so of() returns null and their
                // label is "".
                if (skill.selectWarning() != null) continue;
                // A default key of 0 means none. The mapping then starts on the shared unknown-key
                // value.
                int firstKey = skill.defaultKey() == 0 ? InputConstants.f_84822_.m_84873_() : skill.defaultKey();
                KeyMapping key = ClientPlatform.get().registerKey(new KeyMapping(
                        set.keyName(skill), InputConstants.Type.KEYSYM, firstKey, category));
                KEYS.put(skill, key);
                SKILLS.put(key, skill);
            }
        }
        // The menu key exists only if some set is shown. It defaults to H in the cutscene
        // category.
        if (any) {
            menu = ClientPlatform.get().registerKey(new KeyMapping(
                    "key.rimulib.skill_menu", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H,
                    CutsceneKeys.category()));
        }
        // Assigned whether or not any set is shown.
        cutscenes = CutsceneKeys.key();
    }

    public static boolean hasMenu() {
        return menu != null;
    }

    /** The mapping fired for this skill, null when it has none. */
    public static KeyMapping of(Skill skill) {
        return KEYS.get(skill);
    }

    public static String label(Skill skill) {
        KeyMapping key = of(skill);
        return key == null ? "" : label(key);
    }

    /** Short key label: initials for long names ("Right Control" → "RC"), the name whole when it fits. */
    public static String label(KeyMapping key) {
        if (key.m_90862_()) return "";
        String name = name(key).getString();
        // Names of three characters or fewer are shown whole.
        if (name.length() <= 3) return name;
        String[] words = name.split(" ");
        // One long word truncates; several words give their initials, numbers kept whole.
        if (words.length == 1) return name.substring(0, 3);
        StringBuilder acronym = new StringBuilder();
        for (String word : words) {
            if (!word.isEmpty()) {
                // A word starting with a digit is kept whole, so a name such as "Keypad 10" gives
                // "K10".
                acronym.append(Character.isDigit(word.charAt(0)) ? word : word.substring(0, 1));
            }
        }
        // At most four characters.
        return acronym.length() <= 4 ? acronym.toString() : acronym.substring(0, 4);
    }

    /** The key's display name, "?" for no mapping. */
    public static Component name(KeyMapping key) {
        if (key == null) {
            return Component.m_237113_("?");
        }
        String saved = key.m_90865_();
        String prefix = "key.keyboard.";
        // Single-character keyboard keys show their character upper-cased; the rest keep vanilla's name.
        if (saved.startsWith(prefix) && saved.length() == prefix.length() + 1) {
            // For example, "key.keyboard.g" becomes "G". Locale.ROOT avoids locale-specific case
            // mapping.
            return Component.m_237113_(saved.substring(prefix.length()).toUpperCase(Locale.ROOT));
        }
        return key.m_90863_();
    }

    /** Rebinds a skill's key, refreshes the key map and saves the options. */
    public static void rebind(Skill skill, InputConstants.Key input) {
        KeyMapping key = KEYS.get(skill);
        if (key == null) return;
        // The key is set first, then the key map is refreshed so presses reach the new key, then
        // the options are saved.
        key.m_90848_(input);
        KeyMapping.m_90854_();
        Minecraft.m_91087_().f_91066_.m_92169_();
    }

    /** Mappings bound to the same key as this skill's. */
    public static List<KeyMapping> clashes(Skill skill) {
        KeyMapping mine = of(skill);
        List<KeyMapping> clashes = new ArrayList<>();
        if (mine == null || mine.m_90862_()) return clashes;
        SkillSet set = SkillSet.of(skill);
        for (KeyMapping key : Minecraft.m_91087_().f_91066_.f_92059_) {
            // Skips the skill's own mapping.
            if (key == mine || !key.m_90850_(mine)) continue;
            // Skills of other sets may share a key; anything else counts as a clash.
            Skill other = SKILLS.get(key);
            // Keys of skills in other sets are never clashes. Any other mapping, or a skill in the
            // same set, is.
            if (other == null || SkillSet.of(other) == set) clashes.add(key);
        }
        return clashes;
    }
}
