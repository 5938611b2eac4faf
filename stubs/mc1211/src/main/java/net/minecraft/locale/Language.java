// Stand-in for Minecraft 1.21.1's net.minecraft.locale.Language.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import net.neoforged.fml.ModList;

// The loaded mods' assets/<ns>/lang/en_us.json, read once.
public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    /**
     * Loads each mod's en_us once here, while the game's instance follows the selected language
     * and resource packs.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (String ns : ModList.get().ids()) {
                InputStream in = Language.class.getResourceAsStream("/assets/" + ns + "/lang/en_us.json");
                if (in != null) JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().entrySet().forEach(e -> instance.table.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        return instance;
    }

    public String getOrDefault(String key, String fallback) { return table.getOrDefault(key, fallback); }
    public boolean has(String key) { return table.containsKey(key); }
}
