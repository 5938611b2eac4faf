package cyou.rimuru.rimulib.mc1201.skill;

/** Static description of a skill. */
public interface Skill {

    /**
     * Skills are map keys in Tuning, so equals and hashCode decide which limits and which
     * namespace a skill resolves to.
     */
    String id();
    String tier();
    String title();
    int color();
    int cooldown();
    int duration();
    /** Key the slot is bound to by default. */
    int defaultKey();
    default boolean locksTarget() { return false; }

    /** The tunable magnitude, null = not tunable. */
    default Power power() { return null; }
    /** Key the magnitude is stored under. */
    default String powerKey() { return "power"; }
    /** Power values at or above this show a warning. */
    default float warnAbove() { return Float.POSITIVE_INFINITY; }
    /** The second tunable magnitude, null = none. Same shape as {@link #power}. */
    default Power width() { return null; }
    /** Width values at or above this show a warning. */
    default float warnWidthAbove() { return Float.POSITIVE_INFINITY; }
    /** False = no tuning sliders. */
    default boolean powerSliders() { return true; }
    /** Warning shown when the skill is selected; null = none. */
    default String selectWarning() { return null; }
}
