package cyou.rimuru.rimulib.mc1211.client.magic;

import cyou.rimuru.rimulib.mc1211.RimuSounds;
import cyou.rimuru.rimulib.mc1211.skill.Skill;
import cyou.rimuru.rimulib.mc1211.skill.SkillSet;
import cyou.rimuru.rimulib.mc1211.skill.Tuning;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/**
 * Client mirror of the skills system: which skill is selected in each {@link SkillSet}, each skill's remaining and
 * total cooldown, and why a skill is locked. Cooldowns are counted down locally between updates.
 */
public final class ClientSkills {

    /**
     * Keyed by set identity, not equality. A set with no entry selects its first skill.
     */
    private static final Map<SkillSet, Skill> SELECTED = new IdentityHashMap<>();
    /**
     * Keyed by namespace. Each array is indexed by SkillSet.indexOf, so it must follow the order
     * of the namespace's skills.
     */
    private static final Map<String, int[]> REMAINING = new HashMap<>();
    private static final Map<String, int[]> TOTAL = new HashMap<>();
    private static final Map<String, Component[]> LOCKS = new HashMap<>();
    /**
     * Starts halfway to the int limit so it reads as long ago before any selection. tick() stops
     * counting at this value, so it never overflows.
     */
    private static int sinceSelect = Integer.MAX_VALUE / 2;

    private ClientSkills() {
    }

    /** The skill a set will cast, defaulting to the first one until another is selected. */
    public static Skill selected(SkillSet set) {
        // The default is looked up even when a selection exists, so the set needs at least one
        // skill.
        return SELECTED.getOrDefault(set, set.skills.get(0));
    }

    public static void select(Skill skill) {
        SkillSet set = SkillSet.of(skill);
        SELECTED.put(set, skill);
        sinceSelect = 0;
        Player player = Minecraft.getInstance().player;
        if (player != null) {
            // Pitch rises with the skill's place in the set. Index 0 plays at 0.9, and index 2 at
            // 1.0.
            player.level().playLocalSound(player.getX(), player.getY(), player.getZ(), RimuSounds.STAFF_SELECT,
                    SoundSource.PLAYERS, 0.8F, 0.9F + 0.05F * set.skills.indexOf(skill), false);
            player.displayClientMessage(Component.literal("✦ " + skill.title())
                    .withStyle(style -> style.withColor(skill.color())), true);
        }
    }

    /** The skill after the selected one in the set, wrapping around. */
    public static Skill next(SkillSet set) {
        // A selection not found in the set gives index -1, which wraps to the first skill. In a
        // set of 3, index 2 wraps to 0.
        return set.skills.get((set.skills.indexOf(selected(set)) + 1) % set.skills.size());
    }

    public static int remaining(Skill skill) {
        SkillSet set = SkillSet.of(skill);
        if (set == null) return 0;
        int[] left = REMAINING.get(set.namespace());
        int index = SkillSet.indexOf(skill);
        return left != null && index < left.length ? left[index] : 0;
    }

    /** The fraction of the cooldown still left. Zero once the skill is ready again. */
    public static float recharging(Skill skill) {
        int left = remaining(skill);
        if (left <= 0) return 0.0F;
        // Totals stored by apply are at least 1. For 30 left of 60 the result is 0.5. Anything
        // left beyond the total is capped at 1.
        return Math.min(1.0F, (float) left / rechargeTicks(skill));
    }

    /** The cooldown to measure against: the total it was applied with, or the skill's own {@link Skill#cooldown()}
     * when none is known. */
    public static int rechargeTicks(Skill skill) {
        SkillSet set = SkillSet.of(skill);
        int[] total = set == null ? null : TOTAL.get(set.namespace());
        int index = set == null ? -1 : SkillSet.indexOf(skill);
        return total != null && index >= 0 && index < total.length ? total[index] : skill.cooldown();
    }

    /** Why a skill cannot be selected right now, or {@code null}. */
    public static Component lockReason(Skill skill) {
        SkillSet set = SkillSet.of(skill);
        Component[] locks = set == null ? null : LOCKS.get(set.namespace());
        int index = set == null ? -1 : SkillSet.indexOf(skill);
        return locks != null && index >= 0 && index < locks.length ? locks[index] : null;
    }

    public static boolean locked(Skill skill) {
        return lockReason(skill) != null;
    }

    /** Replaces one namespace's lock reasons, indexed like its skills. */
    public static void applyLocks(String namespace, Component[] reasons) {
        // Copied, so later changes to the caller's array do not reach the stored reasons.
        LOCKS.put(namespace, reasons.clone());
    }

    /** Ticks since a skill was last selected. */
    public static int sinceSelect() {
        return sinceSelect;
    }

    /** Replaces one namespace's cooldowns. The arrays are copied, so {@link #tick()} never touches the caller's;
     * totals are at least one tick. */
    public static void apply(String namespace, int[] remaining, int[] total) {
        int[] left = remaining.clone();
        int[] full = new int[left.length];
        for (int i = 0; i < full.length; i++) {
            // Missing, zero or negative totals become 1, so recharging never divides by zero.
            // Remaining [40, 5] with total [80] gives total [80, 1].
            full[i] = Math.max(1, i < total.length ? total[i] : 1);
        }
        REMAINING.put(namespace, left);
        TOTAL.put(namespace, full);
    }

    /** Counts every cooldown down once per client tick. */
    public static void tick() {
        // Counts down the stored copies in place. Values stop at 0.
        for (int[] left : REMAINING.values()) {
            for (int i = 0; i < left.length; i++) {
                if (left[i] > 0) left[i]--;
            }
        }
        if (sinceSelect < Integer.MAX_VALUE / 2) sinceSelect++;
    }

    public static void clear() {
        SELECTED.clear();
        REMAINING.clear();
        TOTAL.clear();
        LOCKS.clear();
        // Also resets the tuning limits, which are kept elsewhere.
        Tuning.clearLimits();
    }
}
