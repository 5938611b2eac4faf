package cyou.rimuru.rimulib.mc1201.platform;

import java.util.Optional;

import net.minecraftforge.fml.ModList;

/**
 * What the loader knows about the mods it loaded, read from their mods.toml.
 */
public final class Platform {

    private static final Platform FORGE = new Platform();

    private Platform() {
    }

    public static Platform get() {
        return FORGE;
    }

    /** The mod's display name, empty for a mod the loader does not know. */
    public Optional<String> modName(String modId) {
        return ModList.get().getModContainerById(modId).map(mod -> mod.getModInfo().getDisplayName());
    }

    /** The mod's version, empty for a mod the loader does not know. */
    public Optional<String> modVersion(String modId) {
        return ModList.get().getModContainerById(modId).map(mod -> mod.getModInfo().getVersion().toString());
    }
}
