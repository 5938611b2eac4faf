package cyou.rimuru.rimulib.mc1211;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.neoforged.fml.loading.FMLPaths;

/**
 * One {@code .properties} file in the loader's config folder. It is read when made; changes stay in
 * memory until {@link #save()}.
 */
public final class RimuConfig {
    private final Path file;
    private final Properties values = new Properties();

    RimuConfig(String fileName) {
        this.file = FMLPaths.CONFIGDIR.get().resolve(fileName);
        if (!exists()) {
            return;
        }
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            values.load(in);
        } catch (IOException | IllegalArgumentException e) {
            // An unreadable file counts as empty; the next save writes over it.
            Rimulib.log().warn("Could not read {}", file, e);
        }
    }

    public boolean exists() {
        return Files.isRegularFile(file);
    }

    public String getString(String key, String def) {
        return values.getProperty(key, def);
    }

    public void set(String key, String value) {
        values.setProperty(key, value);
    }

    public void save() {
        try {
            Files.createDirectories(file.getParent());
            try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                values.store(out, null);
            }
        } catch (IOException e) {
            Rimulib.log().error("Could not write {}", file, e);
        }
    }
}
