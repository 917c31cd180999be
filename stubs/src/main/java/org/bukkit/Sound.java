// Stand-in for the Bukkit API: the sound EasyHub plays.
package org.bukkit;

public enum Sound {
    ENTITY_ENDERMAN_TELEPORT
}
