// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(new Item(new Item.Properties()));
    private final Item item;

    public ItemStack(ItemLike item) { this.item = item.asItem(); }
    public Item getItem() { return item; }
    /**
     * Only EMPTY itself counts, unlike Minecraft, which also treats air or a count of zero as
     * empty.
     */
    public boolean isEmpty() { return this == EMPTY; }
}
