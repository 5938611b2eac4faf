// Stand-in for Minecraft 1.21.1's net.minecraft.client.KeyMapping (with NeoForge's several mappings per key).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;

/**
 * No key modifiers here, unlike NeoForge's, which binds Shift, Control or Alt along with a key.
 */
public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();
    private final String name;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    /**
     * The category is ignored here, unlike Minecraft, which collects it.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        ALL.put(name, this);
        resetMapping();
    }
    public KeyMapping(String name, int keyCode, String category) { this(name, InputConstants.Type.KEYSYM, keyCode, category); }

    public static void click(InputConstants.Key key) { MAP.getOrDefault(key, List.of()).forEach(m -> m.clickCount++); }
    public static void set(InputConstants.Key key, boolean down) { MAP.getOrDefault(key, List.of()).forEach(m -> m.isDown = down); }
    /** Sets each keyboard mapping from whether its key is held now. */
    public static void setAll() {
        for (KeyMapping m : ALL.values()) {
            if (m.key.getType() == InputConstants.Type.KEYSYM && m.key != InputConstants.UNKNOWN) m.isDown = InputConstants.isKeyDown(1L, m.key.getValue());
        }
    }
    public static void releaseAll() {
        for (KeyMapping m : ALL.values()) {
            m.isDown = false;
            m.clickCount = 0;
        }
    }
    public static void resetMapping() {
        MAP.clear();
        for (KeyMapping m : ALL.values()) MAP.computeIfAbsent(m.key, k -> new ArrayList<>()).add(m);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
    public boolean isDown() { return isDown; }
    public String getName() { return name; }
    public void setKey(InputConstants.Key key) { this.key = key; }
    public boolean same(KeyMapping other) { return key.equals(other.key); }
    public boolean isUnbound() { return key == InputConstants.UNKNOWN; }
    public boolean matches(int keysym, int scancode) {
        return keysym == -1 ? key.getType() == InputConstants.Type.SCANCODE && key.getValue() == scancode
                : key.getType() == InputConstants.Type.KEYSYM && key.getValue() == keysym;
    }
    public boolean matchesMouse(int button) { return key.getType() == InputConstants.Type.MOUSE && key.getValue() == button; }
    public Component getTranslatedKeyMessage() { return key.getDisplayName(); }
    public String saveString() { return key.getName(); }
}
