// Stand-in for the Bukkit API: a player, whose messages, sounds, teleports and menus the
// stand-in server prints as "[NAME] ...".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, Entity {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private Inventory openInventory;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    /**
     * Derived from the name alone, so a name always gives the same id; Bukkit gives the account's
     * id.
     */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    /** "*" grants every permission, as an operator has. */
    public void addPermission(String node) {
        permissions.add(node);
    }

    public boolean hasPermission(String node) {
        return permissions.contains(node) || permissions.contains("*");
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Moves and prints at once, with no teleport event to cancel, unlike Bukkit's teleport, which
     * fires one.
     */
    public void teleport(Location to) {
        location = to;
        print("teleported to " + to);
    }

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        print("sound " + sound);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory menu) {
        openInventory = menu;
        print("menu " + menu);
    }

    public void closeInventory() {
        print("closed " + openInventory.getTitle());
        openInventory = null;
    }

    private void print(String text) {
        System.out.println("[" + name + "] " + text);
    }
}
