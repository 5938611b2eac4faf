// Stand-in for NeoForge 21.1's net.neoforged.fml.ModList.
package net.neoforged.fml;

import java.io.*;
import java.net.URL;
import java.util.*;
import java.util.regex.*;
import net.neoforged.neoforgespi.language.IModInfo;

// The mods whose META-INF/neoforge.mods.toml is on the class path.
public class ModList {
    private static ModList instance;
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private ModList() throws IOException {
        // Built on the first get() from each neoforge.mods.toml on the class path, reading only
        // key = "value" lines, where NeoForge's list is filled by its loader through a full TOML
        // parser.
        for (URL url : Collections.list(ModList.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                for (String block : new String(in.readAllBytes()).split("\\[\\[")) {
                    if (!block.startsWith("mods]]")) continue;
                    Map<String, String> keys = new HashMap<>();
                    for (Matcher m = Pattern.compile("(?m)^\\s*(\\w+)\\s*=\\s*\"([^\"]*)\"").matcher(block); m.find(); ) keys.put(m.group(1), m.group(2));
                    String id = keys.get("modId");
                    mods.put(id, new ModContainer(new IModInfo() {
                        public String getModId() { return id; }
                        public String getDisplayName() { return keys.getOrDefault("displayName", id); }
                        public String getVersion() { return keys.getOrDefault("version", "0.0NONE"); }
                    }));
                }
            }
        }
    }
    /** Stand-in: the loaded mods' ids. */
    public Set<String> ids() { return mods.keySet(); }
    public static synchronized ModList get() {
        try {
            return instance == null ? instance = new ModList() : instance;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    public Optional<? extends ModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }
}
