package cyou.rimuru.rimulib.mc1211.client.magic;

import cyou.rimuru.rimulib.mc1211.skill.Skill;

/**
 * A skill White Space lists but will not let the player use: a click on it is denied, and its
 * info box opens without set-key, select or confirm. A mod lists such a skill by having a skill
 * of its set implement this.
 */
public interface LockedSkill extends Skill {

    /** The locked skill listed under this id in White Space's open set, null when there is none. */
    static LockedSkill byId(String id) {
        return WhiteSpace.skillOf(id) instanceof LockedSkill locked ? locked : null;
    }
}
