// Stand-in for the Bukkit API: a click on a raw slot of the view of a menu above the player's inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Player player;
    private final Inventory menu;
    private final int rawSlot;

    public InventoryClickEvent(Player player, Inventory menu, int rawSlot) {
        this.player = player;
        this.menu = menu;
        this.rawSlot = rawSlot;
    }

    public Inventory getClickedInventory() {
        return rawSlot < menu.getSize() ? menu : player.getInventory();
    }

    /** Below the menu come the player's slots 9 to 35, then the hotbar, slots 0 to 8. */
    public ItemStack getCurrentItem() {
        return rawSlot < menu.getSize() ? menu.getItem(rawSlot) : player.getInventory().getItem((rawSlot - menu.getSize() + 9) % 36);
    }

    public Player getWhoClicked() {
        return player;
    }

    /** The menu stands for the whole view: only its title is asked for. */
    public Inventory getView() {
        return menu;
    }

    public int getRawSlot() {
        return rawSlot;
    }
}
