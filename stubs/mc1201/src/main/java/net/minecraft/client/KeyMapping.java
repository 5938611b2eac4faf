// Stand-in for Minecraft 1.20.1's net.minecraft.client.KeyMapping (SRG names; several mappings per key, as Forge allows).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();
    private final String name;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    /**
     * The category is dropped, and Forge's key modifiers and conflict contexts are absent in this
     * stub; the real KeyMapping keeps all of these.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.m_84895_(keyCode);
        ALL.put(name, this);
        MAP.computeIfAbsent(key, k -> new ArrayList<>()).add(this);
    }

    /** click. */
    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) mapping.clickCount++;
    }

    /** set. */
    public static void m_90837_(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) mapping.isDown = down;
    }

    /** setAll: each keyboard mapping from whether its key is held now. */
    public static void m_90829_() {
        for (KeyMapping mapping : ALL.values()) {
            // The stub polls with a fixed window handle of 1, where Minecraft passes its game
            // window's handle.
            if (mapping.key.m_84868_() == InputConstants.Type.KEYSYM && mapping.key != InputConstants.f_84822_)
                mapping.isDown = InputConstants.m_84830_(1L, mapping.key.m_84873_());
        }
    }

    /** releaseAll. */
    public static void m_90847_() {
        for (KeyMapping mapping : ALL.values()) {
            mapping.isDown = false;
            mapping.clickCount = 0;
        }
    }

    /** resetMapping. */
    public static void m_90854_() {
        MAP.clear();
        for (KeyMapping mapping : ALL.values()) MAP.computeIfAbsent(mapping.key, k -> new ArrayList<>()).add(mapping);
    }

    /** consumeClick. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** isDown. */
    public boolean m_90857_() {
        return isDown;
    }

    public String m_90860_() {
        return name;
    }

    /** setKey. */
    public void m_90848_(InputConstants.Key key) {
        this.key = key;
    }

    /** same. */
    public boolean m_90850_(KeyMapping other) {
        return key.equals(other.key);
    }

    /** isUnbound. */
    public boolean m_90862_() {
        return key == InputConstants.f_84822_;
    }

    /** matches(keysym, scancode). */
    public boolean m_90832_(int keysym, int scancode) {
        return keysym == InputConstants.f_84822_.m_84873_()
                ? key.m_84868_() == InputConstants.Type.SCANCODE && key.m_84873_() == scancode
                : key.m_84868_() == InputConstants.Type.KEYSYM && key.m_84873_() == keysym;
    }

    /** matchesMouse. */
    public boolean m_90830_(int button) {
        return key.m_84868_() == InputConstants.Type.MOUSE && key.m_84873_() == button;
    }

    /** getTranslatedKeyMessage. */
    public Component m_90863_() {
        return key.m_84875_();
    }

    /** saveString. */
    public String m_90865_() {
        return key.m_84874_();
    }
}
