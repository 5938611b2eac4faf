// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory (SRG names).
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

/**
 * m_36056_ skips the game's hotbar check on the selected index.
 */
public class Inventory {
	public int f_35977_;
	private final ItemStack[] items = new ItemStack[41];

	public Inventory(Player player) { Arrays.fill(items, ItemStack.f_41583_); }

	public int m_6643_() { return items.length; }
	public ItemStack m_8020_(int slot) { return items[slot]; }
	public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
	public ItemStack m_36056_() { return items[f_35977_]; }
}
