package cyou.rimuru.rimulib.mc1201;

/// One mod registered on Rimulib: its id, the class it registered with, and what it gets back.
public final class RimuMod {
    private final String id;
    private final Class<?> anchor;
    private final ModLog log;

    public RimuMod(String id, Class<?> anchor) {
        this.id = id;
        this.anchor = anchor;
        this.log = new ModLog(id);
    }

    public String id() {
        return id;
    }

    public Class<?> anchor() {
        return anchor;
    }

    /// The anchor's package; the mod owns every class in it or below it.
    public String rootPackage() {
        return anchor.getPackageName();
    }

    public boolean owns(Class<?> type) {
        String root = rootPackage();
        String pkg = type.getPackageName();
        return pkg.equals(root) || pkg.startsWith(root + ".");
    }

    public ModLog log() {
        return log;
    }

    /// The named `.properties` file in the game's config folder, read as it is now.
    public RimuConfig properties(String fileName) {
        return new RimuConfig(fileName);
    }
}
