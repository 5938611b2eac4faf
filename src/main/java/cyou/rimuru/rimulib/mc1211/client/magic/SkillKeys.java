package cyou.rimuru.rimulib.mc1211.client.magic;

import com.mojang.blaze3d.platform.InputConstants;

import cyou.rimuru.rimulib.mc1211.client.CutsceneKeys;
import cyou.rimuru.rimulib.mc1211.client.platform.ClientPlatform;
import cyou.rimuru.rimulib.mc1211.skill.Skill;
import cyou.rimuru.rimulib.mc1211.skill.SkillSet;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * The skill hotkeys, the skill menu key and the cutscene key. Keys register once, for every skill set that is not
 * hidden.
 */
public final class SkillKeys {

    /** Opens the menu. {@code null} when every set is hidden. */
    public static KeyMapping menu;

    /** The cutscene key, taken from {@link CutsceneKeys}. */
    public static KeyMapping cutscenes;

    /**
     * register() runs only once, even if called again or from several threads.
     */
    private static boolean registered;
    private static final Map<Skill, KeyMapping> KEYS = new IdentityHashMap<>();
    /**
     * Reverse of KEYS. clashes uses it to find which skill owns a mapping.
     */
    private static final Map<KeyMapping, Skill> SKILLS = new IdentityHashMap<>();

    private SkillKeys() {
    }

    public static synchronized void register() {
        if (registered) return;
        registered = true;
        boolean any = false;
        for (SkillSet set : SkillSet.all()) {
            // Hidden sets get no keys and do not count toward the menu key.
            if (set.hidden) continue;
            any = true;
            String category = "key.category." + set.id.getNamespace() + "." + set.id.getPath();
            for (int i = 0; i < set.skills.size(); i++) {
                Skill skill = set.skills.get(i);
                // Skills with a select warning get no hotkey, so of() returns null and their label
                // is empty.
                if (skill.selectWarning() != null) {
                    continue;
                }
                // A default key of 0 means the skill starts unbound.
                int key = skill.defaultKey() == 0 ?
                        InputConstants.UNKNOWN.getValue() : skill.defaultKey();
                KeyMapping mapping = ClientPlatform.get().registerKey(new KeyMapping(set.keyName(skill),
                                InputConstants.Type.KEYSYM, key, category));
                KEYS.put(skill, mapping);
                SKILLS.put(mapping, skill);
            }
        }
        // The menu key is registered only when some set is visible. Otherwise menu stays null.
        if (any) {
            menu = ClientPlatform.get().registerKey(new KeyMapping("key.rimulib.skill_menu",
                    InputConstants.Type.KEYSYM, InputConstants.KEY_H, CutsceneKeys.category()));
        }
        // The cutscene key is taken even when no set is visible.
        cutscenes = CutsceneKeys.key();
    }

    /** Whether the menu key was registered, which needs at least one visible set. */
    public static boolean hasMenu() {
        return menu != null;
    }

    public static KeyMapping of(Skill skill) {
        return KEYS.get(skill);
    }

    /**
     * The skill's key as a short label, empty when the skill has no key or it is unbound.
     */
    public static String label(Skill skill) {
        KeyMapping key = of(skill);
        return key == null ? "" : label(key);
    }

    /** A short label for a mapping: names of up to three characters as they are, one word cut to three, several words
     * as initials (numbers kept whole), cut to four. */
    public static String label(KeyMapping key) {
        if (key.isUnbound()) return "";
        String name = name(key).getString();
        // "F12" is kept as it is. "Space" becomes "Spa". "Left Shift" becomes "LS", and "Keypad
        // 10" becomes "K10".
        if (name.length() <= 3) return name;
        String[] words = name.split(" ");
        if (words.length == 1) return name.substring(0, 3);
        StringBuilder acronym = new StringBuilder();
        for (String word : words) {
            // Splitting on single spaces leaves empty words where spaces repeat, and those are
            // skipped.
            if (!word.isEmpty()) acronym.append(Character.isDigit(word.charAt(0)) ? word : word.substring(0, 1));
        }
        return acronym.length() <= 4 ? acronym.toString() : acronym.substring(0, 4);
    }

    /** The key's name; a single keyboard character is written plain in upper case. */
    public static Component name(KeyMapping key) {
        if (key == null) return Component.literal("?");
        String saved = key.saveString();
        String prefix = "key.keyboard.";
        // Only one character after the prefix counts. "key.keyboard.g" becomes "G", but
        // "key.keyboard.space" uses the translated name.
        if (saved.startsWith(prefix) && saved.length() == prefix.length() + 1) {
            return Component.literal(saved.substring(prefix.length()).toUpperCase(Locale.ROOT));
        }
        return key.getTranslatedKeyMessage();
    }

    /** Rebinds a skill's key and saves the options. */
    public static void rebind(Skill skill, InputConstants.Key key) {
        KeyMapping mapping = KEYS.get(skill);
        if (mapping == null) return;
        mapping.setKey(key);
        // Rebuilds the key lookup so the new binding takes effect before the options are saved.
        KeyMapping.resetMapping();
        Minecraft.getInstance().options.save();
    }

    /**
     * Other key mappings bound to the same key as this skill's, leaving out skill keys of other sets.
     */
    public static List<KeyMapping> clashes(Skill skill) {
        KeyMapping mine = of(skill);
        List<KeyMapping> clashes = new ArrayList<>();
        if (mine == null || mine.isUnbound()) return clashes;
        SkillSet set = SkillSet.of(skill);
        for (KeyMapping other : Minecraft.getInstance().options.keyMappings) {
            if (other == mine || !other.same(mine)) continue;
            // Skill keys of other sets are not counted as clashes.
            Skill owner = SKILLS.get(other);
            // Keys of skills in the same set still count as clashes.
            if (owner != null && SkillSet.of(owner) != set) continue;
            clashes.add(other);
        }
        return clashes;
    }
}
