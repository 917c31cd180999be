// Stand-in for the Bukkit API: the one static call EasyHub makes.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit {
    private Bukkit() {
    }

    /** The holder is not kept: EasyHub always passes null. */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
