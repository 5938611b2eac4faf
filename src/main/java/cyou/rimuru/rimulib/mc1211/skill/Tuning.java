package cyou.rimuru.rimulib.mc1211.skill;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every number a player tunes about a skill: strength, damage, travel speed, and width.
 * {@link #clampFor} fits them to a skill's ranges and limits.
 */
public record Tuning(float power, float damage, float speed, float width) {
    /**
     * INFINITE must stay the last notch of DAMAGE_STEPS, since NO_ERASE drops the last element to
     * remove it.
     */
    public static final float INFINITE = Float.POSITIVE_INFINITY;
    /** The damage dial's notches; the last one erases. */
    public static final float[] DAMAGE_STEPS = {2, 3, 4, 5, 6, 8, 10, 12, 15, 20,
        25, 30, 40, 50, 60, 80, 100, 150, 200, 300, 500, 1000, INFINITE};
    /** The numeric top of the damage dial. Whether a namespace may erase is {@link #forceKill}. */
    public static final float MAX_DAMAGE = INFINITE;

    /** Speed range: 0.3×–3×, default 1×. */
    public static final Power SPEED = new Power(0.3f, 3f, 1f, true, 0f);

    /** Same dial without the erasing notch — used when erasing is off. */
    private static final float[] NO_ERASE =
        Arrays.copyOf(DAMAGE_STEPS, DAMAGE_STEPS.length - 1);

    /** Per namespace, whether its skills may erase. Absent means they may. */
    private static final Map<String, Boolean> FORCE_KILL = new ConcurrentHashMap<>();

    /** Highest finite damage when a limit sets no damage maximum or an infinite one. */
    private static final float FINITE_TOP = 1000f;

    /** One skill's own bounds. {@code NaN} means unset. */
    public record Limits(float powerMin, float powerMax, float widthMin, float widthMax,
                         float speedMin, float speedMax, float damageMin, float damageMax,
                         boolean erasure) {
        /** Nothing imposed. {@code limit(skill, NONE)} removes the entry. */
        public static final Limits NONE = new Limits(Float.NaN, Float.NaN, Float.NaN,
            Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, true);
    }

    /** Width defaults to 1. */
    public Tuning(float power, float damage, float speed) {
        this(power, damage, speed, 1f);
    }

    /** Sets whether skills of this namespace may erase. */
    public static void forceKill(String namespace, boolean erases) {
        FORCE_KILL.put(namespace, erases);
    }

    /** Whether skills of this namespace may erase; true for null or an unset namespace. */
    public static boolean forceKill(String namespace) {
        // A skill outside any SkillSet has a null namespace and may erase.
        return namespace == null || FORCE_KILL.getOrDefault(namespace, true);
    }

    /** The damage dial for this namespace. */
    public static float[] steps(String namespace) {
        // Returns the shared arrays themselves; callers must not write into them.
        return forceKill(namespace) ? DAMAGE_STEPS : NO_ERASE;
    }

    /** The damage dial for this skill: the namespace's dial cut to the skill's damage limits,
     *  with the limit ends added as notches. */
    public static float[] steps(Skill skill) {
        float[] all = steps(namespaceOf(skill));
        Limits limits = LIMITS.get(skill);
        if (limits == null) return all;
        float lo = Float.isNaN(limits.damageMin()) ? all[0] : Math.max(0.5f, limits.damageMin());
        // With no maximum set, or an infinite one, the cut stops at 1000, the highest finite notch.
        // Erasing is added separately below.
        float hi = Float.isNaN(limits.damageMax()) || limits.damageMax() == INFINITE ? FINITE_TOP : limits.damageMax();
        if (hi < lo) { float t = lo; lo = hi; hi = t; }
        // The TreeSet sorts and removes duplicates. For example, min 7 and max 25 give 7, 8, 10,
        // 12, 15, 20, 25, then ∞ if erasing is kept.
        TreeSet<Float> kept = new TreeSet<>();
        kept.add(lo);
        kept.add(hi);
        for (float s : all) if (s >= lo && s <= hi) kept.add(s);
        // The erasing notch stays only if the limit allows erasure and the dial had it.
        boolean erase = limits.erasure() && all[all.length - 1] == INFINITE;
        float[] out = new float[kept.size() + (erase ? 1 : 0)];
        int i = 0;
        for (float s : kept) out[i++] = s;
        if (erase) out[i] = INFINITE;
        return out;
    }

    /** Per-skill limits. */
    private static final Map<Skill, Limits> LIMITS = new ConcurrentHashMap<>();

    /** Impose bounds on a skill. Null or {@link Limits#NONE} removes the entry. */
    public static void limit(Skill skill, Limits limits) {
        // Record equality compares floats as Float.compare does, so an all-NaN Limits with erasure
        // on equals NONE and is removed.
        if (limits == null || limits.equals(Limits.NONE)) LIMITS.remove(skill);
        else LIMITS.put(skill, limits);
    }

    public static void clearLimits() {
        LIMITS.clear();
    }

    public static Limits limits(Skill skill) {
        return LIMITS.getOrDefault(skill, Limits.NONE);
    }

    /** The skill's power range, narrowed by its limits. */
    public static Power power(Skill skill) {
        Limits limits = LIMITS.get(skill);
        return limits == null ? skill.power() : narrow(skill.power(), limits.powerMin(), limits.powerMax());
    }

    /** The skill's width range, narrowed by its limits. */
    public static Power width(Skill skill) {
        Limits limits = LIMITS.get(skill);
        return limits == null ? skill.width() : narrow(skill.width(), limits.widthMin(), limits.widthMax());
    }

    /** The speed range, narrowed by the skill's limits. */
    public static Power speed(Skill skill) {
        Limits limits = LIMITS.get(skill);
        return limits == null ? SPEED : narrow(SPEED, limits.speedMin(), limits.speedMax());
    }

    private static Power narrow(Power base, float lo, float hi) {
        if (base == null) return null;
        // An unset (NaN) bound keeps the base range's end.
        lo = Float.isNaN(lo) ? base.min() : lo;
        hi = Float.isNaN(hi) ? base.max() : hi;
        if (hi < lo) { float t = lo; lo = hi; hi = t; }
        // A factor stays positive.
        if (base.factor()) { lo = Math.max(lo, 0.01f); hi = Math.max(hi, lo); }
        // Hands back the same instance when nothing narrows.
        if (lo == base.min() && hi == base.max()) return base;
        // Keep the range from collapsing to a single value.
        if (hi - lo < 0.001f) hi = lo + Math.max(0.001f, lo * 0.001f);
        // The initial value is clamped into the new range.
        return new Power(lo, hi, Math.max(lo, Math.min(hi, base.initial())),
            base.factor(), base.blocks());
    }

    /** The top of this namespace's damage dial. */
    public static float maxDamage(String namespace) {
        float[] s = steps(namespace);
        return s[s.length - 1];
    }

    /** The top of this skill's damage dial. */
    public static float maxDamage(Skill skill) {
        float[] s = steps(skill);
        return s[s.length - 1];
    }

    private static String namespaceOf(Skill skill) {
        SkillSet s = SkillSet.of(skill);
        // A null namespace from a skill outside any SkillSet means erasing is allowed.
        return s == null ? null : s.id.getNamespace();
    }

    /** The starting tuning for one skill. */
    public static Tuning initial(Skill skill) {
        Power power = power(skill);
        Power width = width(skill);
        Power speed = speed(skill);
        // Damage starts at the top of the dial, which is INFINITE when erasing is allowed. Speed
        // is never null, because SPEED is not null and narrow keeps it non-null.
        return new Tuning(
            power == null ? 1f : power.initial(),
            maxDamage(skill),
            speed.clamp(SPEED.initial()),
            width == null ? 1f : width.initial());
    }

    /** This tuning fitted to the skill's ranges and damage dial. */
    public Tuning clampFor(Skill skill) {
        Power range = power(skill);
        float p = range == null ? 1f : range.clamp(power);
        float[] s = steps(skill);
        // NaN or anything below the first notch becomes the first notch. Above the top it is
        // capped at the top. Values between notches are kept, not snapped.
        float d = damage >= s[0] ? Math.min(damage, s[s.length - 1]) : s[0];
        Power widths = width(skill);
        return new Tuning(p, d, speed(skill).clamp(speed),
            widths == null ? 1f : widths.clamp(width));
    }

    /** Whether this damage is the erasing notch. */
    public boolean erases() {
        return damage == INFINITE;
    }

    /** Snap to the nearest notch in log space. Ties go to the lower. */
    public static int damageStep(float damage) {
        // Uses the full dial, whatever the namespace or limits.
        return damageStep(DAMAGE_STEPS, damage);
    }

    /** Same snap, against one skill's own dial. */
    public static int damageStep(Skill skill, float damage) {
        return damageStep(steps(skill), damage);
    }

    private static int damageStep(float[] s, float damage) {
        // At or above the top, the last index is returned, so INFINITE never reaches the log,
        // where inf/inf would give NaN.
        if (damage >= s[s.length - 1]) return s.length - 1;
        int best = 0;
        for (int i = 1; i < s.length; i++)
            if (Math.abs(Math.log(s[i] / damage)) < Math.abs(Math.log(s[best] / damage))) best = i;
        return best;
    }
}
