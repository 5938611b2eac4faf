/*
 * Keeps each skill's tuning on the client as a four-slot float array of power, damage, speed and
 * width, filled from the namespace's properties file the first time any skill of that namespace is
 * read or set. Setters pass a value through the skill's range or damage steps, store it only when
 * it differs, and mark the namespace dirty. Flush then writes each dirty namespace's file. Readers
 * wrap the array in a Tuning clamped for the skill.
 */
package cyou.rimuru.rimulib.mc1211.client.magic;

import cyou.rimuru.rimulib.mc1211.RimuConfig;
import cyou.rimuru.rimulib.mc1211.RimuMod;
import cyou.rimuru.rimulib.mc1211.Rimulib;
import cyou.rimuru.rimulib.mc1211.skill.Power;
import cyou.rimuru.rimulib.mc1211.skill.Skill;
import cyou.rimuru.rimulib.mc1211.skill.SkillSet;
import cyou.rimuru.rimulib.mc1211.skill.Tuning;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Client-side store for each skill's tuning: power, damage, speed and width. Values are loaded lazily per namespace
 * from a properties file and written back when flushed.
 */
public final class SkillTuning {

    /**
     * Slots are 0 power, 1 damage, 2 speed and 3 width; set and reset change the arrays in place.
     */
    private static final Map<Skill, float[]> VALUES = new HashMap<>();
    /**
     * Namespaces already read, so a file is parsed at most once, even when it does not exist.
     */
    private static final Set<String> LOADED = new HashSet<>();
    /**
     * Namespaces changed since the last flush.
     */
    private static final Set<String> DIRTY = new HashSet<>();

    private SkillTuning() {
    }

    /** The effective tuning, clamped for the skill. */
    public static Tuning of(Skill skill) {
        float[] v = values(skill);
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

    /** Whether the power sits past the skill's warning threshold. */
    public static boolean warns(Skill skill) {
        // The 1.0E-4 margin keeps a power stored at the threshold, up to float rounding, from
        // warning; skills with no power range never warn.
        return Tuning.power(skill) != null && power(skill) > skill.warnAbove() + 1.0E-4F;
    }

    /** Whether the width sits past the skill's width warning threshold. */
    public static boolean warnsWidth(Skill skill) {
        return Tuning.width(skill) != null && width(skill) > skill.warnWidthAbove() + 1.0E-4F;
    }

    public static boolean setSpeed(Skill skill, float speed) {
        return set(skill, 2, Tuning.speed(skill).snap(speed));
    }

    public static boolean setPower(Skill skill, float power) {
        Power range = Tuning.power(skill);
        // Returns false without storing anything when the skill has no power range.
        return range != null && set(skill, 0, range.snap(power));
    }

    public static boolean setWidth(Skill skill, float width) {
        Power range = Tuning.width(skill);
        return range != null && set(skill, 3, range.snap(width));
    }

    /** Sets the damage to one of the skill's steps, the index clamped to the steps there are. */
    public static boolean setDamageStep(Skill skill, int step) {
        float[] steps = Tuning.steps(skill);
        // The index is clamped into the step array: with three steps, step 7 picks steps[2] and -1
        // picks steps[0].
        return set(skill, 1, steps[Math.max(0, Math.min(steps.length - 1, step))]);
    }

    private static boolean set(Skill skill, int slot, float value) {
        float[] values = values(skill);
        // Uses exact float equality; returning false tells the caller nothing changed and leaves
        // the namespace unmarked.
        if (value == values[slot]) return false;
        values[slot] = value;
        DIRTY.add(namespace(skill));
        return true;
    }

    /** Puts every value of the skill back at its initial one and saves. */
    public static void reset(Skill skill) {
        Tuning initial = Tuning.initial(skill);
        float[] values = values(skill);
        values[0] = initial.power();
        values[1] = initial.damage();
        values[2] = initial.speed();
        values[3] = initial.width();
        DIRTY.add(namespace(skill));
        // Unlike the setters, reset writes to disk at once, along with any other dirty namespace.
        flush();
    }

    /** Saves the namespaces changed since the last flush. */
    public static void flush() {
        for (String namespace : Set.copyOf(DIRTY)) {
            save(namespace);
        }
        // The set is cleared only after every save returns, so if a save throws, the dirty marks
        // stay.
        DIRTY.clear();
    }

    private static float[] values(Skill skill) {
        // Loading first lets saved values win; computeIfAbsent only fills skills that load did not
        // cover.
        load(namespace(skill));
        return VALUES.computeIfAbsent(skill, s -> {
            Tuning initial = Tuning.initial(s);
            return new float[] {initial.power(), initial.damage(), initial.speed(), initial.width()};
        });
    }

    private static String namespace(Skill skill) {
        return SkillSet.of(skill).namespace();
    }

    private static String key(Skill skill) {
        // A set path "fire" and skill id "bolt" give keys such as "fire.bolt.speed".
        return SkillSet.of(skill).id.getPath() + "." + skill.id();
    }

    private static RimuConfig file(String namespace) {
        // A namespace with no registered mod falls back to this library's own mod for the file.
        RimuMod mod = Rimulib.mod(namespace).orElse(Rimulib.self());
        return mod.properties(namespace + "_skills.properties");
    }

    private static void load(String namespace) {
        if (!LOADED.add(namespace)) return;
        RimuConfig file = file(namespace);
        // Without a file the namespace still counts as loaded, so values() falls back to the
        // initial tuning.
        if (!file.exists()) return;
        for (SkillSet set : SkillSet.all(namespace)) {
            for (Skill skill : set.skills) {
                Power range = Tuning.power(skill);
                Tuning initial = Tuning.initial(skill);
                float power = parse(file.getString(key(skill) + "." + skill.powerKey(), null), initial.power());
                float damage = parse(file.getString(key(skill) + ".damage", null), initial.damage());
                float speed = parse(file.getString(key(skill) + ".speed", null), initial.speed());
                Power widths = Tuning.width(skill);
                // Skills without a width range always get width 1.0.
                float width = widths == null ? 1.0F
                        : widths.snap(parse(file.getString(key(skill) + ".width", null), initial.width()));
                // The saved damage is mapped onto one of the skill's steps. Skills without a power
                // range always get power 1.0.
                float[] steps = Tuning.steps(skill);
                // Every skill of every set in the namespace gets an entry, whether or not the file
                // had its keys.
                VALUES.put(skill, new float[] {
                        range == null ? 1.0F : range.snap(power), steps[Tuning.damageStep(skill, damage)], Tuning.speed(skill).snap(speed),
                        width});
            }
        }
    }

    private static float parse(String value, float fallback) {
        if (value == null) return fallback;
        // "infinite", in any case and with surrounding spaces, reads as positive infinity; NaN and
        // unparsable text use the fallback.
        if (value.trim().equalsIgnoreCase("infinite")) return Float.POSITIVE_INFINITY;
        try {
            float v = Float.parseFloat(value.trim());
            return Float.isNaN(v) ? fallback : v;
        } catch (NumberFormatException exception) {
            return fallback;
        }
    }

    private static void save(String namespace) {
        RimuConfig file = file(namespace);
        for (Map.Entry<Skill, float[]> e : VALUES.entrySet()) {
            Skill skill = e.getKey();
            if (!namespace(skill).equals(namespace)) continue;
            float[] v = e.getValue();
            file.set(key(skill) + "." + skill.powerKey(), String.format(Locale.ROOT, "%s", v[0]));
            // Infinite damage is written as "infinite" so that parse reads it back.
            file.set(key(skill) + ".damage", v[1] == Float.POSITIVE_INFINITY ?
                    "infinite" : String.format(Locale.ROOT, "%s", v[1]));
            file.set(key(skill) + ".speed", String.format(Locale.ROOT, "%s", v[2]));
            // Width is written only for skills with a width range.
            if (Tuning.width(skill) != null) {
                file.set(key(skill) + ".width", String.format(Locale.ROOT, "%s", v[3]));
            }
        }
        // The file is saved even when no skill of the namespace has values.
        file.save();
    }
}
