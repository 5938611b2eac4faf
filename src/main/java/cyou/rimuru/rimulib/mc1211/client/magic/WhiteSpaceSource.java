package cyou.rimuru.rimulib.mc1211.client.magic;

import cyou.rimuru.rimulib.mc1211.skill.SkillSet;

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
 * A mod's registration as a source, one per namespace: its order, whether films play, the everyone and legacy flags,
 * a blocking rule and an optional credit line.
 */
public final class WhiteSpaceSource {

    /**
     * Guarded by its own lock. Lookups by namespace scan it in order.
     */
    private static final List<WhiteSpaceSource> SOURCES = new ArrayList<>();
    /**
     * The function each skill set registered to open its own screen.
     */
    private static final Map<SkillSet, Consumer<ItemStack>> OWN_SCREENS =
            Collections.synchronizedMap(new IdentityHashMap<>());

    final String namespace;
    int order;
    /**
     * By default films play and nothing is blocked.
     */
    boolean films = true;
    boolean everyone;
    boolean legacy;
    BooleanSupplier blocked = () -> false;
    String notice;
    String handle;

    private WhiteSpaceSource(String namespace) {
        this.namespace = namespace;
    }

    /**
     * Repeated calls for a namespace return the same source. The chained setters therefore add to
     * one registration.
     */
    public static WhiteSpaceSource of(String namespace) {
        synchronized (SOURCES) {
            for (WhiteSpaceSource source : SOURCES) {
                if (source.namespace.equals(namespace)) return source;
            }
            WhiteSpaceSource created = new WhiteSpaceSource(namespace);
            SOURCES.add(created);
            return created;
        }
    }

    /** Sources with a higher order come first in {@link #all()}. */
    public WhiteSpaceSource order(int value) {
        this.order = value;
        return this;
    }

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

    public WhiteSpaceSource blocked(BooleanSupplier rule) {
        this.blocked = rule;
        return this;
    }

    /**
     * A notice and handle to credit.
     */
    public WhiteSpaceSource credit(String notice, String handle) {
        this.notice = notice;
        this.handle = handle;
        return this;
    }

    /**
     * Registers the function that opens a set's own screen.
     */
    public static void ownScreen(SkillSet set, Consumer<ItemStack> open) {
        OWN_SCREENS.put(set, open);
    }

    static Consumer<ItemStack> ownScreen(SkillSet set) {
        return OWN_SCREENS.get(set);
    }

    static List<WhiteSpaceSource> all() {
        synchronized (SOURCES) {
            List<WhiteSpaceSource> sorted = new ArrayList<>(SOURCES);
            // Negating the order sorts from highest to lowest. The sort is stable, so equal orders
            // keep their registration order.
            sorted.sort(Comparator.comparingInt(s -> -s.order));
            return sorted;
        }
    }

    static WhiteSpaceSource forNamespace(String namespace) {
        synchronized (SOURCES) {
            for (WhiteSpaceSource source : SOURCES) {
                if (source.namespace.equals(namespace)) return source;
            }
            return null;
        }
    }

    /** Whether any source's blocking rule currently holds. */
    static boolean anyBlocked() {
        // all() returns a copy, so the blocking rules run outside the lock.
        for (WhiteSpaceSource source : all()) {
            if (source.blocked.getAsBoolean()) return true;
        }
        return false;
    }

    /** The first source, by order, that has a credit notice, or {@code null}. */
    static WhiteSpaceSource credited() {
        for (WhiteSpaceSource source : all()) {
            if (source.notice != null) return source;
        }
        return null;
    }

    /**
     * The namespace whose title to use: the given item's, when it has a source and a title translation; otherwise the
     * only source's, or {@code null} when there are several or none.
     */
    static String titleNamespace(Item open) {
        if (open != null) {
            String ns = BuiltInRegistries.ITEM.getKey(open).getNamespace();
            if (forNamespace(ns) != null
                    && Language.getInstance().has("gui." + ns + ".void.title")) return ns;
        }
        synchronized (SOURCES) {
            // Falls back to a source only when exactly one is registered.
            return SOURCES.size() == 1 ? SOURCES.get(0).namespace : null;
        }
    }
}
