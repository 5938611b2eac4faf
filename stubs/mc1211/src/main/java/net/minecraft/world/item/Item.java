// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    /**
     * Properties are ignored, unlike Minecraft.
     */
    public Item(Properties properties) {}
    public Item asItem() { return this; }

    public static class Properties {}
}
