package cyou.rimuru.rimulib.mc1201.skill;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A skill's tuning: {@code power} and {@code width} scale the effect, {@code speed}
 * the cadence, and {@code damage} is picked from a stepped ladder.
 */
public record Tuning(float power, float damage, float speed, float width) {

    public static final float INFINITE = Float.POSITIVE_INFINITY;

    /** Selectable damage values; the last step erases. */
    public static final float[] DAMAGE_STEPS = {2, 3, 4, 5, 6, 8, 10, 12, 15, 20, 25, 30, 40,
            50, 60, 80, 100, 150, 200, 300, 500, 1000, Float.POSITIVE_INFINITY};

    public static final float MAX_DAMAGE = Float.POSITIVE_INFINITY;

    /** Speed range shared by all skills. */
    public static final Power SPEED = new Power(0.3f, 3, 1, true, 0);

    /** Whether a namespace may use the erase step; defaults to true. */
    private static final Map<String, Boolean> FORCE_KILL = new ConcurrentHashMap<>();
    /**
     * An absent entry means the skill's declared ranges apply unchanged.
     */
    private static final Map<Skill, Limits> LIMITS = new ConcurrentHashMap<>();

    /** One skill's narrowing of its slider ranges; NaN fields keep the declared value. */
    public record Limits(float powerMin, float powerMax, float widthMin, float widthMax,
                         float speedMin, float speedMax,
                         float damageMin, float damageMax, boolean erasure) {
        /**
         * Record equality compares floats with Float.compare, so NaN matches NaN and an all-NaN
         * value with erasure true equals NONE.
         */
        public static final Limits NONE = new Limits(Float.NaN, Float.NaN, Float.NaN, Float.NaN,
                Float.NaN, Float.NaN, Float.NaN, Float.NaN, true);
    }

    /** The top of a finite damage window when its limits leave the max open or infinite. */
    private static final float FINITE_TOP = 1000;

    public Tuning(float power, float damage, float speed) {
        this(power, damage, speed, 1f);
    }

    public static void forceKill(String namespace, boolean erases) { FORCE_KILL.put(namespace, erases); }

    /** Null = un-namespaced skill, which keeps the full ladder. */
    public static boolean forceKill(String namespace) { return namespace == null || FORCE_KILL.getOrDefault(namespace, true); }

    /** The full ladder where the namespace may erase, else the ladder without the erase step. */
    public static float[] steps(String namespace) { return forceKill(namespace) ? DAMAGE_STEPS : NO_ERASE; }
    /**
     * The full ladder without its final infinite step, so its top is 1000.
     */
    private static final float[] NO_ERASE = Arrays.copyOf(DAMAGE_STEPS, DAMAGE_STEPS.length - 1);

    /**
     * The damage ladder for one skill: {@link #steps(String)} narrowed to the skill's
     * damage limits, with both window ends added as steps (the lower one at least 0.5).
     * The erase step is kept only if the limits allow erasure and the namespace has it.
     */
    public static float[] steps(Skill skill) {
        float[] base = steps(namespaceOf(skill));
        Limits limits = LIMITS.get(skill);
        if (limits == null) return base;
        // A NaN min falls back to the ladder's first step, 2; an explicit min of 0.2 is raised to
        // 0.5.
        float lo = Float.isNaN(limits.damageMin()) ? base[0] : Math.max(0.5f, limits.damageMin());
        // An open or infinite max stops at 1000 rather than infinity; the erase step is appended
        // separately below.
        float hi = Float.isNaN(limits.damageMax()) || limits.damageMax() == INFINITE ? FINITE_TOP : limits.damageMax();
        // Reversed bounds are swapped, not rejected.
        if (hi < lo) { float t = lo; lo = hi; hi = t; }
        // The sorted set removes duplicates, so a bound that is already a step appears once. For
        // example, limits 3 and 7 give 3, 4, 5, 6, 7.
        TreeSet<Float> ticks = new TreeSet<>();
        ticks.add(lo); ticks.add(hi);
        for (float f : base) if (f >= lo && f <= hi) ticks.add(f);
        // Erase stays only if both the limits and the namespace's ladder allow it.
        boolean keepErase = limits.erasure() && base[base.length - 1] == Float.POSITIVE_INFINITY;
        float[] out = new float[ticks.size() + (keepErase ? 1 : 0)];
        int i = 0;
        for (float f : ticks) out[i++] = f;
        if (keepErase) out[i] = Float.POSITIVE_INFINITY;
        return out;
    }

    /** Sets a skill's slider-range narrowing; null or {@link Limits#NONE} removes it. */
    public static void limit(Skill skill, Limits limits) {
        if (limits == null || limits.equals(Limits.NONE)) LIMITS.remove(skill);
        else LIMITS.put(skill, limits);
    }

    public static void clearLimits() { LIMITS.clear(); }

    public static Limits limits(Skill skill) { return LIMITS.getOrDefault(skill, Limits.NONE); }

    public static Power power(Skill skill) {
        Limits limits = LIMITS.get(skill);
        return limits == null ? skill.power() : narrow(skill.power(), limits.powerMin(), limits.powerMax());
    }

    public static Power width(Skill skill) {
        Limits limits = LIMITS.get(skill);
        return limits == null ? skill.width() : narrow(skill.width(), limits.widthMin(), limits.widthMax());
    }

    public static Power speed(Skill skill) {
        Limits limits = LIMITS.get(skill);
        return limits == null ? SPEED : narrow(SPEED, limits.speedMin(), limits.speedMax());
    }

    /** Narrows a range to the given bounds (NaN = keep); factor ranges stay positive. */
    private static Power narrow(Power base, float min, float max) {
        if (base == null) return null;
        float lo = Float.isNaN(min) ? base.min() : min;
        float hi = Float.isNaN(max) ? base.max() : max;
        if (hi < lo) { float t = lo; lo = hi; hi = t; }
        if (base.factor()) {
            lo = Math.max(lo, 0.01f);
            hi = Math.max(hi, lo);
        }
        // An unchanged range returns the declared instance itself.
        if (lo == base.min() && hi == base.max()) return base;
        // keep a minimal non-empty range
        if (hi - lo < 0.001f) hi = lo + Math.max(0.001f, lo * 0.001f);
        return new Power(lo, hi, Math.max(lo, Math.min(hi, base.initial())), base.factor(), base.blocks());
    }

    /** The top step of the namespace's ladder. */
    public static float maxDamage(String namespace) { float[] s = steps(namespace); return s[s.length - 1]; }

    /** The top step of the skill's ladder. */
    public static float maxDamage(Skill skill) { float[] s = steps(skill); return s[s.length - 1]; }

    private static String namespaceOf(Skill skill) {
        SkillSet set = SkillSet.of(skill);
        // Null when the skill is in no SkillSet; steps(String) then gives the full ladder.
        return set == null ? null : set.id.m_135827_();
    }

    /** Initial values of the skill's ranges, with the highest damage step. */
    public static Tuning initial(Skill skill) {
        Power power = power(skill), width = width(skill), speed = speed(skill);
        // A missing power or width range yields 1.
        return new Tuning(power == null ? 1f : power.initial(),
                maxDamage(skill), speed.clamp(SPEED.initial()), width == null ? 1f : width.initial());
    }

    /** This tuning pinned into the skill's current ranges. */
    public Tuning clampFor(Skill skill) {
        Power range = power(skill);
        float p = range == null ? 1f : range.clamp(power);
        float[] steps = steps(skill);
        // damage below the lowest step snaps up to it
        float d = damage >= steps[0] ? Math.min(damage, steps[steps.length - 1]) : steps[0];
        Power widths = width(skill);
        return new Tuning(p, d, speed(skill).clamp(speed), widths == null ? 1f : widths.clamp(width));
    }

    public boolean erases() { return damage == Float.POSITIVE_INFINITY; }

    /** The full ladder's nearest (log) step for a damage value. */
    public static int damageStep(float damage) { return damageStep(DAMAGE_STEPS, damage); }

    public static int damageStep(Skill skill, float damage) { return damageStep(steps(skill), damage); }

    private static int damageStep(float[] steps, float damage) {
        // Needed for infinity, where the ratio infinity/infinity is NaN and would defeat the log
        // comparison below.
        if (damage >= steps[steps.length - 1]) return steps.length - 1;  // top step by threshold, not by snap
        int best = 0;
        // Example: for 7, |log(6/7)| ≈ 0.154 and |log(8/7)| ≈ 0.134, so step 8 wins. For 0, every
        // ratio is infinite, and the tie keeps index 0.
        for (int i = 1; i < steps.length; i++)
            if (Math.abs(Math.log(steps[i] / damage)) < Math.abs(Math.log(steps[best] / damage))) best = i;
        return best;
    }
}
