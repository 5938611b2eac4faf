// Stand-in for Minecraft 1.21.1's net.minecraft.locale.Language.
package net.minecraft.locale;

import java.util.Map;

public abstract class Language {
    private static Language instance = of(Map.of());

    public static Language getInstance() { return instance; }
    public static void inject(Language language) { instance = language; }
    /** Stand-in: a language over a key to text map. */
    public static Language of(Map<String, String> texts) {
        return new Language() {
            public String getOrDefault(String key, String fallback) { return texts.getOrDefault(key, fallback); }
            public boolean has(String key) { return texts.containsKey(key); }
        };
    }
    public abstract String getOrDefault(String key, String fallback);
    public abstract boolean has(String key);
}
