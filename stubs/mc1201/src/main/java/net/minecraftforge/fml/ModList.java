// Stand-in for Forge 47's net.minecraftforge.fml.ModList.
package net.minecraftforge.fml;

import java.io.*;
import java.net.URL;
import java.util.*;
import java.util.regex.*;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModList {
	private static ModList instance;
	private final Map<String, ModContainer> mods = new LinkedHashMap<>();

	public static synchronized ModList get() {
		if (instance == null) {
			instance = new ModList();
			try {
				for (URL url : Collections.list(ModList.class.getClassLoader().getResources("META-INF/mods.toml"))) {
					try (InputStream in = url.openStream()) {
						String toml = new String(in.readAllBytes());
						// Forge also lists a file's later [[mods]] entries.
						String id = value(toml, "modId");
						if (id != null) instance.mods.put(id, new ModContainer(new IModInfo(id, Objects.requireNonNullElse(value(toml, "displayName"), id), value(toml, "version"))));
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return instance;
	}

	private static String value(String toml, String key) {
		Matcher m = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
		return m.find() ? m.group(1) : null;
	}

	/** Stand-in: minecraft and the loaded mods' ids. */
	public List<String> ids() { List<String> ids = new ArrayList<>(List.of("minecraft")); ids.addAll(mods.keySet()); return ids; }
	/**
	 * minecraft and forge give empty here, though Forge's list holds containers for both.
	 */
	public Optional<? extends ModContainer> getModContainerById(String id) { return Optional.ofNullable(mods.get(id)); }
}
