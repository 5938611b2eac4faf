package cyou.rimuru.rimulib.mc1211.skill;

/** A button on the skill bar: its id, tier, title, colour, cooldown, duration and default key. */
public interface Skill {
    String id();
    String tier();
    String title();
    int color();
    int cooldown();
    int duration();
    int defaultKey();

    /**
     * Off unless a skill overrides it.
     */
    default boolean locksTarget() {
        return false;
    }

    /** A tunable factor for this skill, or null for none. */
    default Power power() {
        // When this is null, Tuning.power gives null and power stays at 1 in initial and clampFor.
        return null;
    }

    /** Key naming the value {@link #power()} gives; {@code "power"} by default. */
    default String powerKey() {
        return "power";
    }

    /** Power above which a warning is shown. Infinite (the default) never warns. */
    default float warnAbove() {
        return Float.POSITIVE_INFINITY;
    }

    /** This skill's own width range, or null for none. */
    default Power width() {
        // When this is null, Tuning.width gives null and width stays at 1.
        return null;
    }

    /** Width above which a warning is shown. Infinite (the default) never warns. */
    default float warnWidthAbove() {
        return Float.POSITIVE_INFINITY;
    }

    /** Whether power and width sliders are shown for this skill. */
    default boolean powerSliders() {
        return true;
    }

    /**
     * @return a warning about selecting this skill, or null for none.
     */
    default String selectWarning() {
        return null;
    }
}
