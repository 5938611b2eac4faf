// Stand-in for Minecraft 1.20.1's net.minecraft.locale.Language (SRG names).
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.util.*;
import net.minecraftforge.fml.ModList;

public class Language {
	private static Language instance;
	private final Map<String, String> table = new HashMap<>();

	public static synchronized Language m_128107_() {
		if (instance == null) {
			instance = new Language();
			for (String ns : ModList.get().ids()) {
				// Loads en_us once from the classpath, while the game's table follows the selected
				// language and resource packs.
				InputStream in = Language.class.getResourceAsStream("/assets/" + ns + "/lang/en_us.json");
				if (in != null) JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().entrySet().forEach(e -> instance.table.put(e.getKey(), e.getValue().getAsString()));
			}
		}
		return instance;
	}

	public boolean m_6722_(String key) { return table.containsKey(key); }
	public String m_6834_(String key, String fallback) { return table.getOrDefault(key, fallback); }
}
