// Stand-in for the Bukkit API: an inventory holding items by slot.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    /** The title, then a line for each filled slot: slot, material, display name. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title);
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                text.append("\n  ").append(slot).append(' ').append(items[slot].getType()).append(' ')
                        .append(items[slot].getItemMeta().getDisplayName());
            }
        }
        return text.toString();
    }
}
