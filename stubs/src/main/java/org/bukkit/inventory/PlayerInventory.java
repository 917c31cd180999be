// Stand-in for the Bukkit API: a player's 36 slots, the hotbar being 0 to 8.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory() {
        super(36, "inventory");
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }
}
