// Stand-in for the Bukkit API: the item kinds EasyHub uses.
package org.bukkit;

public enum Material {
    AIR, ARROW, BARRIER, EMERALD, GRAY_DYE, LIME_DYE, OAK_SIGN, REPEATER,
    GRAY_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE
}
