package cyou.rimuru.rimulib.mc1201.client.magic;

import cyou.rimuru.rimulib.mc1201.skill.SkillSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A mod's entry in the shared Void menu, one per namespace. Sources are ordered by
 * {@link #order}, highest first, and the first of them carrying a credit is the credited one.
 */
public final class WhiteSpaceSource {

    /**
     * Guarded by its own monitor and holds at most one source per namespace.
     */
    private static final List<WhiteSpaceSource> SOURCES = new ArrayList<>();

    /** Openers for a skill set's own screen. */
    private static final Map<SkillSet, Consumer<ItemStack>> OWN_SCREENS =
            Collections.synchronizedMap(new IdentityHashMap<>());

    final String namespace;
    int order;
    boolean films = true;
    boolean everyone;
    boolean legacy;
    /**
     * By default a source is never blocked.
     */
    BooleanSupplier blocked = () -> false;
    /**
     * A null notice means the source carries no credit.
     */
    String notice;
    String handle;

    private WhiteSpaceSource(String namespace) {
        this.namespace = namespace;
    }

    /** Registers (or returns) the source for a mod. */
    public static WhiteSpaceSource of(String namespace) {
        // Lookup and insert share one lock so concurrent callers get the same instance.
        synchronized (SOURCES) {
            for (WhiteSpaceSource source : SOURCES) {
                if (source.namespace.equals(namespace)) return source;
            }
            WhiteSpaceSource created = new WhiteSpaceSource(namespace);
            SOURCES.add(created);
            return created;
        }
    }

    /** Priority; higher comes first. */
    public WhiteSpaceSource order(int value) {
        this.order = value;
        return this;
    }

    /** Whether this source has films; on by default. */
    public WhiteSpaceSource films(boolean value) {
        this.films = value;
        return this;
    }

    public WhiteSpaceSource everyone(boolean value) {
        this.everyone = value;
        return this;
    }

    public WhiteSpaceSource legacy(boolean value) {
        this.legacy = value;
        return this;
    }

    /** A rule that, while true, reports this source as blocked. */
    public WhiteSpaceSource blocked(BooleanSupplier rule) {
        this.blocked = rule;
        return this;
    }

    /** The credit text and handle shown for this source. */
    public WhiteSpaceSource credit(String notice, String handle) {
        this.notice = notice;
        this.handle = handle;
        return this;
    }

    /** Registers the opener for a skill set's own screen. */
    public static void ownScreen(SkillSet set, Consumer<ItemStack> open) {
        OWN_SCREENS.put(set, open);
    }

    static Consumer<ItemStack> ownScreen(SkillSet set) {
        return OWN_SCREENS.get(set);
    }

    /** Snapshot ordered by priority, highest first. */
    static List<WhiteSpaceSource> all() {
        synchronized (SOURCES) {
            List<WhiteSpaceSource> snapshot = new ArrayList<>(SOURCES);
            // Negated so higher order comes first. The sort is stable, so equal orders keep
            // registration order.
            snapshot.sort(Comparator.comparingInt(source -> -source.order));
            return snapshot;
        }
    }

    /** The source registered for a namespace, or null. */
    static WhiteSpaceSource forNamespace(String namespace) {
        synchronized (SOURCES) {
            for (WhiteSpaceSource source : SOURCES) {
                if (source.namespace.equals(namespace)) return source;
            }
            return null;
        }
    }

    static boolean anyBlocked() {
        // Rules run outside the lock, in priority order, stopping at the first that reports
        // blocked.
        for (WhiteSpaceSource source : all()) {
            if (source.blocked.getAsBoolean()) return true;
        }
        return false;
    }

    /** The highest-priority source carrying a credit, or null. */
    static WhiteSpaceSource credited() {
        for (WhiteSpaceSource source : all()) {
            // Only the notice decides whether a source is credited. Its handle may still be null.
            if (source.notice != null) return source;
        }
        return null;
    }

    /**
     * The namespace whose Void title to show: the item's own when it has a source and a title
     * translation, otherwise the only source's, otherwise null.
     */
    static String titleNamespace(Item open) {
        if (open != null) {
            // The source is looked up by the namespace of the item's registry id.
            String namespace = BuiltInRegistries.f_257033_.m_7981_(open).m_135827_();
            if (forNamespace(namespace) != null
                    && Language.m_128107_().m_6722_("gui." + namespace + ".void.title")) {
                return namespace;
            }
        }
        List<WhiteSpaceSource> sources = all();
        // With several sources and no match, there is no single title to show, so this returns
        // null.
        return sources.size() == 1 ? sources.get(0).namespace : null;
    }
}
