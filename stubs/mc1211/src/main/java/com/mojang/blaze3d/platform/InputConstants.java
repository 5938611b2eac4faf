// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.platform.InputConstants: keys by type and code, and what is held.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import net.minecraft.network.chat.Component;

public class InputConstants {
    public static final int KEY_H = 72, KEY_W = 87, KEY_A = 65, KEY_S = 83, KEY_D = 68, KEY_SPACE = 32, KEY_LSHIFT = 340;
    private static final Set<Integer> DOWN = new HashSet<>();
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    public static Key getKey(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.getOrCreate(scanCode) : Type.KEYSYM.getOrCreate(keyCode);
    }

    /** The key a saved name such as {@code key.keyboard.page.up} stands for. */
    public static Key getKey(String name) {
        String tail = name.substring(name.indexOf('.', 4) + 1);
        if (name.startsWith("key.mouse.")) return Type.MOUSE.getOrCreate(Type.BUTTONS.contains(tail) ? Type.BUTTONS.indexOf(tail) : Integer.parseInt(tail) - 1);
        if (name.startsWith("scancode.")) return Type.SCANCODE.getOrCreate(Integer.parseInt(tail));
        for (var e : Type.NAMES.entrySet()) if (tail.equals(e.getValue())) return Type.KEYSYM.getOrCreate(e.getKey());
        if (tail.equals("unknown")) return UNKNOWN;
        return Type.KEYSYM.getOrCreate(tail.length() == 1 ? Character.toUpperCase(tail.charAt(0)) : Integer.parseInt(tail));
    }

    /** Stand-in only: the keyboard handler records a key going down or up, as GLFW would know it. */
    public static void held(int key, boolean down) {
        if (down) DOWN.add(key);
        else DOWN.remove(key);
    }

    /**
     * Ignores window and reads what held recorded, unlike Minecraft's GLFW query.
     */
    public static boolean isKeyDown(long window, int key) { return DOWN.contains(key); }

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private static final List<String> BUTTONS = List.of("left", "right", "middle");
        /**
         * Only these keys have names here; Minecraft names every GLFW key, so F1 (290) saves here
         * as key.keyboard.290, not key.keyboard.f1.
         */
        private static final Map<Integer, String> NAMES = Map.ofEntries(Map.entry(32, "space"), Map.entry(256, "escape"),
                Map.entry(257, "enter"), Map.entry(258, "tab"), Map.entry(259, "backspace"), Map.entry(261, "delete"),
                Map.entry(262, "right"), Map.entry(263, "left"), Map.entry(264, "down"), Map.entry(265, "up"),
                Map.entry(266, "page.up"), Map.entry(267, "page.down"), Map.entry(340, "left.shift"),
                Map.entry(341, "left.control"), Map.entry(342, "left.alt"));
        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) { this.prefix = prefix; }

        public Key getOrCreate(int code) {
            return keys.computeIfAbsent(code, c -> new Key(prefix + "." + (this == MOUSE ? c < 3 ? BUTTONS.get(c) : String.valueOf(c + 1)
                    : this == SCANCODE ? String.valueOf(c) : c == -1 ? "unknown"
                    : c >= 48 && c <= 57 || c >= 65 && c <= 90 ? String.valueOf((char) (int) c).toLowerCase(Locale.ROOT)
                    : NAMES.getOrDefault(c, String.valueOf(c))), this, c));
        }
    }

    public record Key(String getName, Type getType, int getValue) {
        /** The key's name in words: "H", "Page Up", "Left Button", "Button 4". */
        public Component getDisplayName() {
            // Built from the key name here; Minecraft shows translated names and the layout's
            // character.
            StringBuilder out = new StringBuilder(getType == Type.MOUSE && getValue >= 3 ? "Button" : "");
            for (String word : getName.substring(getType.prefix.length() + 1).split("\\.")) {
                out.append(out.length() > 0 ? " " : "").append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
            }
            return Component.literal(getType == Type.MOUSE && getValue < 3 ? out + " Button" : out.toString());
        }
        @Override public String toString() { return getName; }
    }
}
