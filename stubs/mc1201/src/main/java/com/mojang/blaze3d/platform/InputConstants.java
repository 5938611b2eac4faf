// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.InputConstants (SRG names).
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;

public class InputConstants {
    /**
     * Names only these keys, so other codes get their number in the name, while the game names
     * every GLFW key (f1, keypad keys and the rest). Names of such keys then fail to parse in
     * m_84851_.
     */
    private static final Map<Integer, String> NAMES = Map.ofEntries(Map.entry(32, "space"), Map.entry(256, "escape"),
            Map.entry(257, "enter"), Map.entry(258, "tab"), Map.entry(259, "backspace"), Map.entry(261, "delete"),
            Map.entry(262, "right"), Map.entry(263, "left"), Map.entry(264, "down"), Map.entry(265, "up"),
            Map.entry(266, "page.up"), Map.entry(267, "page.down"), Map.entry(340, "left.shift"),
            Map.entry(341, "left.control"), Map.entry(342, "left.alt"), Map.entry(344, "right.shift"),
            Map.entry(345, "right.control"), Map.entry(346, "right.alt"));
    /** Stand-in: the keys held down, as GLFW would report them. */
    private static final Set<Integer> DOWN = new HashSet<>();
    /** UNKNOWN. */
    public static final Key f_84822_ = Type.KEYSYM.m_84895_(-1);

    /** getKey(keysym, scancode). */
    public static Key m_84827_(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.m_84895_(scanCode) : Type.KEYSYM.m_84895_(keyCode);
    }

    /** getKey(name), the inverse of {@link Key#m_84874_()}. */
    public static Key m_84851_(String name) {
        String tail = name.substring(name.indexOf('.', 4) + 1);
        if (name.startsWith("key.mouse.")) {
            int i = List.of("left", "right", "middle").indexOf(tail);
            return Type.MOUSE.m_84895_(i >= 0 ? i : Integer.parseInt(tail) - 1);
        }
        if (name.startsWith("scancode.")) return Type.SCANCODE.m_84895_(Integer.parseInt(tail));
        if (tail.equals("unknown")) return f_84822_;
        for (var e : NAMES.entrySet()) if (tail.equals(e.getValue())) return Type.KEYSYM.m_84895_(e.getKey());
        return Type.KEYSYM.m_84895_(tail.length() == 1 ? Character.toUpperCase(tail.charAt(0)) : Integer.parseInt(tail));
    }

    /** Stand-in only: a key goes down or up, as GLFW records it before calling back. */
    public static void held(int key, boolean down) {
        if (down) DOWN.add(key);
        else DOWN.remove(key);
    }

    /** isKeyDown. */
    public static boolean m_84830_(long window, int key) {
        // Ignores the window and reads the set that held fills, while the game asks GLFW for the
        // key's state in that window.
        return DOWN.contains(key);
    }

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        /** getOrCreate. */
        public Key m_84895_(int code) {
            Key key = keys.get(code);
            if (key == null) keys.put(code, key = new Key(name(code), this, code));
            return key;
        }

        private String name(int c) {
            if (this == MOUSE) return prefix + "." + (c == 0 ? "left" : c == 1 ? "right" : c == 2 ? "middle" : String.valueOf(c + 1));
            if (this == SCANCODE) return prefix + "." + c;
            if (c == -1) return "key.keyboard.unknown";
            if (c >= 48 && c <= 57 || c >= 65 && c <= 90) return prefix + "." + Character.toLowerCase((char) c);
            return prefix + "." + NAMES.getOrDefault(c, String.valueOf(c));
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        public Type m_84868_() {
            return type;
        }

        public int m_84873_() {
            return value;
        }

        public String m_84874_() {
            return name;
        }

        /** getDisplayName: "Right Control", "Button 4", "H". */
        public Component m_84875_() {
            // Builds a literal English label from the name, while the game gives translated text
            // or the name GLFW reports for the keyboard layout.
            String tail = name.substring(type.prefix.length() + 1);
            if (type == Type.MOUSE) return Component.m_237113_(value < 3 ? cap(tail) + " Button" : "Button " + tail);
            StringBuilder out = new StringBuilder();
            for (String word : tail.split("\\.")) out.append(out.length() > 0 ? " " : "").append(cap(word));
            return Component.m_237113_(out.toString());
        }

        private static String cap(String word) {
            return word.isEmpty() ? word : word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
