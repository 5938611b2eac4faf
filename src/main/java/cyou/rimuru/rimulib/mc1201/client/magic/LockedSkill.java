package cyou.rimuru.rimulib.mc1201.client.magic;

import cyou.rimuru.rimulib.mc1201.skill.Skill;

/**
 * A skill White Space lists but will not let the player use: a click on it is denied, and its
 * info box opens without set-key, select or confirm. Nothing in the library locks a skill this
 * way, so no id names one.
 */
interface LockedSkill extends Skill {

    /** The locked skill listed under this id, null when there is none. */
    static LockedSkill byId(String id) {
        return null;
    }
}
