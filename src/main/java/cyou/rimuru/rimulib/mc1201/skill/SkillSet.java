package cyou.rimuru.rimulib.mc1201.skill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.ResourceLocation;

/**
 * The skills one item carries, under an id whose namespace is the mod's. A set is kept from the
 * moment it is made, in the order sets were made; sets are told apart by identity.
 */
public final class SkillSet {

    private static final List<SkillSet> ALL = new CopyOnWriteArrayList<>();

    public final ResourceLocation id;
    /** Never empty: a set selects its first skill until another is picked. */
    public final List<Skill> skills;
    /** Hidden sets get no keys and stay out of White Space's list. */
    public final boolean hidden;

    public SkillSet(ResourceLocation id, List<Skill> skills, boolean hidden) {
        this.id = id;
        this.skills = List.copyOf(skills);
        this.hidden = hidden;
        ALL.add(this);
    }

    /** Every set made so far, in the order made. */
    public static List<SkillSet> all() {
        return Collections.unmodifiableList(ALL);
    }

    /** The sets of one namespace, in the order made. */
    public static List<SkillSet> all(String namespace) {
        List<SkillSet> sets = new ArrayList<>();
        for (SkillSet set : ALL) if (set.namespace().equals(namespace)) sets.add(set);
        return sets;
    }

    /** The first set holding the skill, null when none does. */
    public static SkillSet of(Skill skill) {
        for (SkillSet set : ALL) if (set.skills.contains(skill)) return set;
        return null;
    }

    /**
     * The skill's place among all skills of its namespace, set after set in the order made; -1
     * when no set holds it. Per-namespace cooldown and lock arrays are indexed by it.
     */
    public static int indexOf(Skill skill) {
        SkillSet owner = of(skill);
        if (owner == null) return -1;
        int index = 0;
        for (SkillSet set : all(owner.namespace())) {
            if (set == owner) return index + set.skills.indexOf(skill);
            index += set.skills.size();
        }
        return -1;
    }

    public String namespace() {
        return id.m_135827_();
    }

    /** The translation key of the skill's key mapping: key.&lt;namespace&gt;.&lt;path&gt;.&lt;skill id&gt;. */
    public String keyName(Skill skill) {
        return "key." + id.m_135827_() + "." + id.m_135815_() + "." + skill.id();
    }
}
