package cyou.rimuru.rimulib.mc1201.client.magic;

import cyou.rimuru.rimulib.mc1201.RimuSounds;
import cyou.rimuru.rimulib.mc1201.skill.Skill;
import cyou.rimuru.rimulib.mc1201.skill.SkillSet;
import cyou.rimuru.rimulib.mc1201.skill.Tuning;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/** Remaining cooldowns per namespace, plus the selected skill for each set. */
public final class ClientSkills {

    /**
     * Keyed by set identity, not equality, so each SkillSet instance keeps its own selection.
     */
    private static final Map<SkillSet, Skill> SELECTED = new IdentityHashMap<>();
    /**
     * One array per namespace, indexed by SkillSet.indexOf(skill), and counted down in place by
     * tick().
     */
    private static final Map<String, int[]> REMAINING = new HashMap<>();

    /** Full charge time (ticks) of each cooldown — what the fill animates against. */
    private static final Map<String, int[]> TOTAL = new HashMap<>();

    /** Why each skill is locked right now. */
    private static final Map<String, Component[]> LOCKS = new HashMap<>();

    /** Ticks since the selection last changed. */
    private static int sinceSelect = Integer.MAX_VALUE / 2;

    private ClientSkills() {
    }

    /** The active skill for a set — defaults to the set's first until one is picked. */
    public static Skill selected(SkillSet set) {
        // The default is evaluated on every call, even when a selection exists, so every set needs
        // at least one skill.
        return SELECTED.getOrDefault(set, set.skills.get(0));
    }

    /** Selects a skill: plays the select sound and shows its name above the hotbar. */
    public static void select(Skill skill) {
        SkillSet set = SkillSet.of(skill);
        SELECTED.put(set, skill);
        sinceSelect = 0;
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            // Pitch rises with the skill's place in its set: index 0 gives 0.9 and index 2 gives
            // 1.0.
            player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    RimuSounds.STAFF_SELECT, SoundSource.PLAYERS,
                    0.8f, 0.9f + 0.05f * set.skills.indexOf(skill), false);
            player.m_5661_(Component.m_237113_("✦ " + skill.title())
                    .m_130938_(style -> style.m_178520_(skill.color())), true);
        }
    }

    /** The skill after the selected one within the set, wrapping around to the first. */
    public static Skill next(SkillSet set) {
        // A selection no longer in the list has index -1, so this yields the first skill. With 3
        // skills and index 2 selected, (2 + 1) % 3 = 0 wraps to the first.
        return set.skills.get((set.skills.indexOf(selected(set)) + 1) % set.skills.size());
    }

    /** Ticks until a skill can fire again, as last applied. */
    public static int remaining(Skill skill) {
        SkillSet set = SkillSet.of(skill);
        if (set == null) return 0;
        int[] values = REMAINING.get(set.namespace());
        int index = SkillSet.indexOf(skill);
        // A snapshot shorter than the set reports the extra skills as ready (0).
        return values != null && index < values.length ? values[index] : 0;
    }

    /** Portion of the cooldown still to charge: 1.0 when it just started, 0.0 once ready. */
    public static float recharging(Skill skill) {
        int remaining = remaining(skill);
        if (remaining <= 0) return 0;
        // Capped at 1 in case the remaining time exceeds the total. For example, 30 left of 60
        // gives 0.5.
        return Math.min(1, remaining / (float) rechargeTicks(skill));
    }

    /** Ticks the running cooldown started from — the fill takes this long to charge. */
    public static int rechargeTicks(Skill skill) {
        SkillSet set = SkillSet.of(skill);
        int[] totals = set == null ? null : TOTAL.get(set.namespace());
        int index = set == null ? -1 : SkillSet.indexOf(skill);
        // With no snapshot for the namespace, the skill's own cooldown is the total.
        return totals != null && index >= 0 && index < totals.length ? totals[index] : skill.cooldown();
    }

    /** Why the skill is locked right now, or null when it isn't. */
    public static Component lockReason(Skill skill) {
        SkillSet set = SkillSet.of(skill);
        Component[] reasons = set == null ? null : LOCKS.get(set.namespace());
        int index = set == null ? -1 : SkillSet.indexOf(skill);
        return reasons != null && index >= 0 && index < reasons.length ? reasons[index] : null;
    }

    public static boolean locked(Skill skill) {
        return lockReason(skill) != null;
    }

    /** Stores the lock reasons for a namespace's skills. */
    public static void applyLocks(String namespace, Component[] reasons) {
        // Copied so later changes to the caller's array don't alter the stored reasons. A null
        // entry means the skill is unlocked.
        LOCKS.put(namespace, reasons.clone());
    }

    /** Ticks since the selection last changed. */
    public static int sinceSelect() {
        return sinceSelect;
    }

    /** Installs a remaining-cooldown snapshot and the totals each cooldown started from. */
    public static void apply(String namespace, int[] remaining, int[] total) {
        // Copied because tick() decrements these in place, which leaves the caller's array
        // untouched.
        int[] left = remaining.clone();
        int[] full = new int[left.length];
        for (int i = 0; i < full.length; i++) {
            // Totals are at least 1 so recharging() never divides by zero, and the array takes its
            // length from remaining. For example, remaining {40, 0} with total {60} gives {60, 1}.
            full[i] = Math.max(1, i < total.length ? total[i] : 1);
        }
        REMAINING.put(namespace, left);
        TOTAL.put(namespace, full);
    }

    /** Counts one client tick down. */
    public static void tick() {
        for (int[] cooldowns : REMAINING.values()) {
            for (int i = 0; i < cooldowns.length; i++) {
                // Stops at 0. Namespaces keep counting down locally until the next snapshot
                // replaces them.
                if (cooldowns[i] > 0) cooldowns[i]--;
            }
        }
        // Capped at the same value it starts from so it never overflows. At start-up it reads as
        // no recent selection.
        if (sinceSelect < Integer.MAX_VALUE / 2) sinceSelect++;
    }

    /** Drops selections, cooldowns, locks and tuning limits. */
    public static void clear() {
        SELECTED.clear();
        REMAINING.clear();
        TOTAL.clear();
        LOCKS.clear();
        // Tuning limits are cleared here too, so they reset together with the rest of the client
        // skill state.
        Tuning.clearLimits();
    }
}
