/*
 * Builds the two nine-slot admin menus and handles clicks in them. The "EasyHub" menu starts setup
 * mode, starts join-message entry, or opens the "Lobby Configuration" menu. The "Lobby
 * Configuration" menu toggles the lobby rules that Events enforces. Each toggle flips a cached
 * boolean, writes it to the config, saves the file and redraws the menu, so the icons always show
 * the cached value. Clicks are matched by view title, not by GUI instance, so the registered
 * listener also handles menus opened through another GUI object such as the one SetupCMD holds.
 */
package me.jcc.EasyHub;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUI implements Listener {

    private Main main = Main.getInstance();
    public Inventory inv;
    public Inventory configInv;

    /**
     * These flags are read from the config once, when this object is built. After that the menu
     * keeps them in step by writing each change back, but a config edited by other means will not
     * show up until the next load.
     */
    boolean blockBreaking = main.getConfig().getBoolean("no-block-breaking");
    boolean blockPlacing = main.getConfig().getBoolean("no-block-placing");
    boolean fallDamage = main.getConfig().getBoolean("no-fall-damage");
    boolean noItemDrop = main.getConfig().getBoolean("no-item-dropping");
    boolean voidKill = main.getConfig().getBoolean("use-void-kill");
    boolean spawnOnJoin = main.getConfig().getBoolean("spawn-on-join");
    boolean customJoinMessage = main.getConfig().getBoolean("use-custom-message");

    public void easyHubGui() {
        // The title is the key the click handler matches on, so a change here must also be made in
        // onInventoryClick.
        inv = Bukkit.createInventory(null, 9, "EasyHub");
        easyHubItems();
    }

    public void easyHubItems() {
        inv.setItem(3, createGuiItem(Material.EMERALD, "§a§oSetup Lobby §7§o(Left Click)", "§bClick to enter ", "§blobby setup mode."));
        inv.setItem(4, createGuiItem(Material.OAK_SIGN, "§a§oSet Join Message §7§o(Left Click)", "§bClick to customize the ", "§bjoin message."));
        inv.setItem(5, createGuiItem(Material.REPEATER, "§a§oConfigure Lobby §7§o(Left Click)", "§bClick to customize your ", "§blobby to your liking."));
    }

    public void configGui() {
        configInv = Bukkit.createInventory(null, 9, "Lobby Configuration");
        configItems();
    }

    /**
     * A lime dye marks a rule as on and a gray dye marks it as off. Each call overwrites every
     * slot from 0 to 8, so it can be run again after any toggle to redraw the whole menu. The slot
     * numbers must match the raw-slot branches in onInventoryClick.
     */
    public void configItems() {
        if(blockBreaking) configInv.setItem(2, createGuiItem(Material.LIME_DYE, "§a§oNo Block Breaking §7§o(Left Click)", "§bClick to disable ", "§bno block breaking.", "§8(easyhub.breakblocks)"));
        else configInv.setItem(2, createGuiItem(Material.GRAY_DYE, "§c§oNo Block Breaking §7§o(Left Click)", "§bClick to enable ", "§bno block breaking.", "§8(easyhub.breakblocks)"));

        if(blockPlacing) configInv.setItem(3, createGuiItem(Material.LIME_DYE, "§a§oNo Block Placing §7§o(Left Click)", "§bClick to disable ", "§bblock placing.", "§8(easyhub.placeblocks)"));
        else configInv.setItem(3, createGuiItem(Material.GRAY_DYE, "§c§oNo Block Placing §7§o(Left Click)", "§bClick to enable ", "§bblock placing.", "§8(easyhub.placeblocks)"));

        if(fallDamage) configInv.setItem(4, createGuiItem(Material.LIME_DYE, "§a§oFall Damage §7§o(Left Click)", "§bClick to disable ", "§bno fall damage."));
        else configInv.setItem(4, createGuiItem(Material.GRAY_DYE, "§c§oFall Damage §7§o(Left Click)", "§bClick to enable ", "§bno fall damage."));

        if(noItemDrop) configInv.setItem(5, createGuiItem(Material.LIME_DYE, "§a§oNo Item Dropping §7§o(Left Click)", "§bClick to disable ", "§bno item dropping.", "§8(easyhub.dropitems)"));
        else configInv.setItem(5, createGuiItem(Material.GRAY_DYE, "§c§oNo Item Dropping §7§o(Left Click)", "§bClick to enable ", "§bitem dropping.", "§8(easyhub.dropitems)"));

        if(voidKill) configInv.setItem(6, createGuiItem(Material.LIME_DYE, "§a§oUse Void Respawn §7§o(Left Click)", "§bClick to disable ", "§bvoid respawn.", "§8(easyhub.voidrespawn)"));
        else configInv.setItem(6, createGuiItem(Material.GRAY_DYE, "§c§oUse Void Respawn §7§o(Left Click)", "§bClick to enable ", "§bvoid respawn.", "§8(easyhub.voidrespawn)"));

        if(spawnOnJoin) configInv.setItem(7, createGuiItem(Material.LIME_DYE, "§a§oTeleport to Spawn on Join §7§o(Left Click)", "§bClick to disable ", "§bspawn on join."));
        else configInv.setItem(7, createGuiItem(Material.GRAY_DYE, "§c§oTeleport to Spawn on Join §7§o(Left Click)", "§bClick to enable ", "§bspawn on join."));

        if(customJoinMessage) configInv.setItem(1, createGuiItem(Material.LIME_DYE, "§a§oUse Custom Join Message §7§o(Left Click)", "§bClick to disable ", "§bcustom join messages."));
        else configInv.setItem(1, createGuiItem(Material.GRAY_DYE, "§c§oUse Custom Join Message §7§o(Left Click)", "§bClick to enable ", "§bcustom join messages."));

        configInv.setItem(8, createGuiItem(Material.BARRIER, "§c§oClose Menu §7§o(Left Click)", "§bClick to close this menu"));
        configInv.setItem(0, createGuiItem(Material.ARROW, "§c§oBack §7§o(Left Click)", "§bClick to go back to the previous menu"));
    }


    /**
     * The menu is built lazily on first use and then reused, so every later call opens the same
     * Inventory object.
     */
    public void openGUI(Player player) {
        if (inv == null) {
            easyHubGui();
        }
        player.openInventory(inv);
    }

    /**
     * Builds a single item whose display name is the given name and whose lore has one line per
     * extra argument, in order.
     */
    protected ItemStack createGuiItem(final Material material, final String name, final String... lore) {

        final ItemStack item = new ItemStack(material, 1);
        final ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));

        item.setItemMeta(meta);

        return item;
    }

    @EventHandler
    public void onInventoryClick(final InventoryClickEvent e) {

        if (e.getClickedInventory() == null) {
            return;
        }

        final ItemStack clickedItem = e.getCurrentItem();

        // Clicks on empty slots are ignored entirely, so they are not cancelled either.
        if (clickedItem == null || clickedItem.getType() == Material.AIR) return;

        final Player player = (Player) e.getWhoClicked();

        if(e.getView().getTitle().equalsIgnoreCase("EasyHub")) {
            // Every click in this view is cancelled, including clicks in the player's own
            // inventory below. Those have raw slots of 9 or more, so they match none of the
            // branches.
            e.setCancelled(true);
            if(e.getRawSlot() == 3) {
                player.closeInventory();
                main.setupMode.setupMode(player);
                player.sendMessage(ChatColor.GREEN + "Entered Setup Mode");
            } else if (e.getRawSlot() == 4) {
                player.closeInventory();
                main.setJoinMsg.setJoinMsg(player);
            } else if (e.getRawSlot() == 5) {
                // The configuration menu needs a lobby location, because every rule it toggles
                // depends on one.
                if (main.config.getLobbyLoc() != null) {
                    if (configInv == null) configGui();
                    player.openInventory(configInv);
                } else {
                    player.playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0F, 1.0F);
                    player.sendMessage(ChatColor.RED + "You do not have any hub location set yet!");
                }
            }

        } else if(e.getView().getTitle().equalsIgnoreCase("Lobby Configuration")) {
            e.setCancelled(true);
            if(e.getRawSlot() == 2) {
                blockBreaking = !blockBreaking;
                main.getConfig().set("no-block-breaking", blockBreaking);
                main.saveConfig();
                configItems();
            } else if(e.getRawSlot() == 3) {
                blockPlacing = !blockPlacing;
                main.getConfig().set("no-block-placing", blockPlacing);
                main.saveConfig();
                configItems();
            } else if(e.getRawSlot() == 4) {
                fallDamage = !fallDamage;
                main.getConfig().set("no-fall-damage", fallDamage);
                main.saveConfig();
                configItems();
            } else if(e.getRawSlot() == 5) {
                noItemDrop = !noItemDrop;
                main.getConfig().set("no-item-dropping", noItemDrop);
                main.saveConfig();
                configItems();
            } else if(e.getRawSlot() == 6) {

                // Void respawn can only be switched on once setup has stored a void-kill section,
                // because otherwise onVoid would never fire.
                if(main.getConfig().get("void-kill") == null) {
                    player.sendMessage(ChatColor.RED + "You haven't set the void location yet! Enter setup mode to set it!");
                    player.playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0F, 1.0F);
                } else {
                    voidKill = !voidKill;
                    main.getConfig().set("use-void-kill", voidKill);
                    main.saveConfig();
                    configItems();
                }
            } else if(e.getRawSlot() == 8) {
                player.closeInventory();
            } else if(e.getRawSlot() == 0) {
                // Back closes this menu and then reopens the main menu, building it first if this
                // listener instance has not yet done so.
                player.closeInventory();
                if(inv == null) {
                    easyHubGui();
                }
                player.openInventory(inv);
            } else if(e.getRawSlot() == 7) {
                spawnOnJoin = !spawnOnJoin;
                main.getConfig().set("spawn-on-join", spawnOnJoin);
                main.saveConfig();
                configItems();
            } else if(e.getRawSlot() == 1) {
                customJoinMessage = !customJoinMessage;
                main.getConfig().set("use-custom-message", customJoinMessage);
                main.saveConfig();
                configItems();
            }
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent e) {
        // The check compares object identity, so it only catches drags in this instance's main
        // menu.
        if (e.getInventory() == inv) {
            e.setCancelled(true);
        }
    }

}
