// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[41];
    public int selected;

    public Inventory(Player player) { Arrays.fill(items, ItemStack.EMPTY); }
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    /**
     * Unlike Minecraft, a selected slot beyond the hotbar is not read as EMPTY.
     */
    public ItemStack getSelected() { return items[selected]; }
}
