/*
 * Keeps four tuning values (power, damage, speed, width) for each skill and wraps them in a Tuning
 * clamped for that skill whenever they are read. The first lookup of any skill in a namespace
 * reads that namespace's properties file once and caches values for every skill of its sets. Each
 * value is snapped to the skill's ranges, and a skill with no stored value starts from its initial
 * tuning. The setters snap their input, store it only when it differs and mark the namespace
 * dirty. flush then writes each dirty namespace back, and reset restores the initial values and
 * flushes at once.
 */
package cyou.rimuru.rimulib.mc1201.client.magic;

import cyou.rimuru.rimulib.mc1201.RimuConfig;
import cyou.rimuru.rimulib.mc1201.RimuMod;
import cyou.rimuru.rimulib.mc1201.Rimulib;
import cyou.rimuru.rimulib.mc1201.skill.Power;
import cyou.rimuru.rimulib.mc1201.skill.Skill;
import cyou.rimuru.rimulib.mc1201.skill.SkillSet;
import cyou.rimuru.rimulib.mc1201.skill.Tuning;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Client-side overlay on every skill's {@link Tuning}, initial values by default and persisted
 * per namespace to &lt;namespace&gt;_skills.properties, keyed by set path and skill id.
 */
public final class SkillTuning {
    /**
     * Slot order in each array is 0 power, 1 damage, 2 speed and 3 width; the setters, load, reset
     * and save all use these indices.
     */
    private static final Map<Skill, float[]> VALUES = new HashMap<>();
    /**
     * Filled before the file is read, so a namespace whose file is missing is still marked and
     * never looked up again.
     */
    private static final Set<String> LOADED = new HashSet<>();
    private static final Set<String> DIRTY = new HashSet<>();

    private SkillTuning() {
    }

    /** The skill's full current tuning, clamped for the skill. */
    public static Tuning of(Skill skill) {
        float[] v = values(skill);
        // Clamping happens on every read, so callers only see the clamped tuning, whatever the
        // array holds.
        return new Tuning(v[0], v[1], v[2], v[3]).clampFor(skill);
    }

    public static float power(Skill skill) {
        return of(skill).power();
    }

    public static float damage(Skill skill) {
        return of(skill).damage();
    }

    public static float speed(Skill skill) {
        return of(skill).speed();
    }

    public static float width(Skill skill) {
        return of(skill).width();
    }

    /** True when the tuned power sits past the skill's warning line. */
    public static boolean warns(Skill skill) {
        // The 1e-4 margin keeps a value that sits exactly on the warning line from warning through
        // float rounding; a skill without a power range never warns.
        return Tuning.power(skill) != null && power(skill) > skill.warnAbove() + 1e-4f;
    }

    public static boolean warnsWidth(Skill skill) {
        return Tuning.width(skill) != null && width(skill) > skill.warnWidthAbove() + 1e-4f;
    }

    /** Sets the spell speed; true when the value actually changed. */
    public static boolean setSpeed(Skill skill, float speed) {
        return set(skill, 2, Tuning.speed(skill).snap(speed));
    }

    /** Sets the power; true when the value actually changed. */
    public static boolean setPower(Skill skill, float power) {
        Power range = Tuning.power(skill);
        // A skill without a power range stores nothing and reports no change.
        return range != null && set(skill, 0, range.snap(power));
    }

    /** Sets the width; true when the value actually changed. */
    public static boolean setWidth(Skill skill, float width) {
        Power range = Tuning.width(skill);
        return range != null && set(skill, 3, range.snap(width));
    }

    /** Sets the damage step index; true when the value actually changed. */
    public static boolean setDamageStep(Skill skill, int step) {
        float[] steps = Tuning.steps(skill);
        // Out-of-range steps pin to the ends: with four steps, -2 picks index 0 and 9 picks index
        // 3.
        int clamped = Math.max(0, Math.min(steps.length - 1, step));
        return set(skill, 1, steps[clamped]);
    }

    private static boolean set(Skill skill, int slot, float value) {
        float[] v = values(skill);
        // An exact float comparison means a snapped value equal to the stored one leaves the
        // namespace clean.
        if (value == v[slot]) return false;
        v[slot] = value;
        DIRTY.add(namespace(skill));
        return true;
    }


    /** Back to the initial values, saved right away. */
    public static void reset(Skill skill) {
        var initial = Tuning.initial(skill);
        var v = values(skill);
        v[0] = initial.power();
        v[1] = initial.damage();
        v[2] = initial.speed();
        v[3] = initial.width();
        DIRTY.add(namespace(skill));
        // flush saves every dirty namespace, not only this skill's.
        flush();
    }

    /** Writes every namespace with changed values to disk. */
    public static void flush() {
        // DIRTY is cleared only after all saves return, so a save that throws leaves every
        // namespace still marked.
        for (String namespace : Set.copyOf(DIRTY)) {
            save(namespace);
        }
        DIRTY.clear();
    }

    private static float[] values(Skill skill) {
        // Loading first lets file values win; computeIfAbsent supplies initial values only for
        // skills the load did not cache.
        load(namespace(skill));
        return VALUES.computeIfAbsent(skill, s -> {
            var initial = Tuning.initial(s);
            return new float[]{initial.power(), initial.damage(), initial.speed(), initial.width()};
        });
    }

    private static String namespace(Skill skill) {
        return SkillSet.of(skill).namespace();
    }

    private static String key(Skill skill) {
        // A set path "fire" and skill id "bolt" give "fire.bolt", so the keys read
        // "fire.bolt.damage", "fire.bolt.speed" and so on.
        return SkillSet.of(skill).id.m_135815_() + "." + skill.id();
    }

    private static RimuConfig file(String namespace) {
        // When no mod is registered for the namespace, the library's own mod holds the file.
        RimuMod mod = Rimulib.mod(namespace).orElse(Rimulib.self());
        return mod.properties(namespace + "_skills.properties");
    }

    private static void load(String namespace) {
        if (!LOADED.add(namespace)) return;
        RimuConfig file = file(namespace);
        if (!file.exists()) return;
        for (SkillSet set : SkillSet.all(namespace)) {
            for (Skill skill : set.skills) {
                Power range = Tuning.power(skill);
                var initial = Tuning.initial(skill);
                float power = parse(file.getString(key(skill) + "." + skill.powerKey(), null), initial.power());
                float damage = parse(file.getString(key(skill) + ".damage", null), initial.damage());
                float speed = parse(file.getString(key(skill) + ".speed", null), initial.speed());
                Power widths = Tuning.width(skill);
                // A skill without a width range always gets width 1.
                float width = widths == null ? 1f : widths.snap(
                        parse(file.getString(key(skill) + ".width", null), initial.width()));
                // Damage is stored as the step that damageStep picks for the parsed number, so a
                // file value between steps ends up on one of the steps.
                float[] steps = Tuning.steps(skill);
                // Skills without a power range always get power 1, whatever the file holds.
                VALUES.put(skill, new float[]{range == null ? 1f : range.snap(power),
                        steps[Tuning.damageStep(skill, damage)], Tuning.speed(skill).snap(speed), width});
            }
        }
    }

    private static float parse(String value, float fallback) {
        if (value == null) return fallback;
        // "infinite" is what save writes for infinite damage; NaN and unparseable text fall back
        // to the initial value.
        if (value.trim().equalsIgnoreCase("infinite")) return Float.POSITIVE_INFINITY;
        try {
            float parsed = Float.parseFloat(value.trim());
            return Float.isNaN(parsed) ? fallback : parsed;
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static void save(String namespace) {
        RimuConfig file = file(namespace);
        // Writes every cached skill of the namespace, not only the changed ones, and writes width
        // only for skills with a width range.
        for (Map.Entry<Skill, float[]> entry : VALUES.entrySet()) {
            Skill skill = entry.getKey();
            if (!namespace(skill).equals(namespace)) continue;
            float[] v = entry.getValue();
            file.set(key(skill) + "." + skill.powerKey(), String.format(Locale.ROOT, "%s", v[0]));
            file.set(key(skill) + ".damage", v[1] == Float.POSITIVE_INFINITY
                    ? "infinite" : String.format(Locale.ROOT, "%s", v[1]));
            file.set(key(skill) + ".speed", String.format(Locale.ROOT, "%s", v[2]));
            if (Tuning.width(skill) != null) {
                file.set(key(skill) + ".width", String.format(Locale.ROOT, "%s", v[3]));
            }
        }
        // A single save call follows all the set calls.
        file.save();
    }
}
