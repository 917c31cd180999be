// Stand-in for the Bukkit API: the click kinds the stand-in server sends.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
