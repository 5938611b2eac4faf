// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Item (SRG names).
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
	public Item(Item.Properties properties) {}

	public Item m_5456_() { return this; }

	public static class Properties {}
}
