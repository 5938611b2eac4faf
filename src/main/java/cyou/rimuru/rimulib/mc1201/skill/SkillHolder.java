package cyou.rimuru.rimulib.mc1201.skill;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** An item that carries a skill set. */
public interface SkillHolder {

    SkillSet skillSet();

    /** Whether the player has an item carrying this set in either hand; false for no player. */
    static boolean holds(Player player, SkillSet set) {
        if (player == null) return false;
        for (ItemStack hand : new ItemStack[] {player.m_21205_(), player.m_21206_()}) {
            if (hand.m_41720_() instanceof SkillHolder holder && holder.skillSet() == set) return true;
        }
        return false;
    }
}
