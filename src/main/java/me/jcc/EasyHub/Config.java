/*
 * Stores and reads the hub settings in the plugin's config file: the lobby location and the
 * void-kill height and world, both taken from where a player is standing. The setters save to disk
 * straight away, and other classes reach these values through Main's shared config field.
 */
package me.jcc.EasyHub;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Config {
    private Main plugin;

    public Config(Main plugin) {
        this.plugin = plugin;
    }

    public void setLobbyLoc(Player player) {
        plugin.getConfig().set("lobby-location", player.getLocation());
        this.plugin.saveConfig();
    }

    public Location getLobbyLoc() {
        return plugin.getConfig().getLocation("lobby-location");
    }

    public void setVoidKillLoc(Player player) {
        plugin.getConfig().set("void-kill.y", player.getLocation().getY());
        plugin.getConfig().set("void-kill.world",player.getLocation().getWorld().getName());
        this.plugin.saveConfig();
    }

    /**
     * Returns null when no height has been stored, so callers can tell "unset" apart from a stored
     * 0.0, which getDouble alone would also return for a missing key.
     */
    public Double getVoidKillY() {
        return plugin.getConfig().get("void-kill.y") == null ? null : plugin.getConfig().getDouble("void-kill.y");
    }

    public String getVoidKillWorld() {
        return plugin.getConfig().getString("void-kill.world");
    }

}
