/*
 * Gives a player three glass-pane tools in hotbar slots 3, 4 and 5, then acts on right-clicks into
 * the air while one of those slots is held. setupMode places the panes, gray when the config lacks
 * lobby-location or void-kill and lime when it has it; onRightClick saves a location for slot 3 or
 * 4 and re-runs setupMode so the pane updates, or ends setup for slot 5. The static inSetupMode
 * flag stays true while setupPlayers is non-empty, and the drop and place handlers read only that
 * flag.
 */
package me.jcc.EasyHub;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SetupMode implements Listener {
	private Main main;

	public SetupMode(Main main) {
		this.main = main;
	}
	/**
	 * Static, so every SetupMode instance shares it; setupMode and the exit branch keep it in step
	 * with setupPlayers.
	 */
	public static boolean inSetupMode = false;
	private final Set<UUID> setupPlayers = new HashSet<>();
	/**
	 * Overwrites slots 3 to 5 whatever they held; calling it again for a player already in the set
	 * just rebuilds the panes, since the set ignores duplicates.
	 */
	public void setupMode(Player player) {
		inSetupMode = true;
		setupPlayers.add(player.getUniqueId());
		if (main.getConfig().get("lobby-location") == null) {
			ItemStack setSpawnItem = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
			ItemMeta spawnItemMeta = setSpawnItem.getItemMeta();
			spawnItemMeta.setDisplayName("§a§oSET LOBBY SPAWN §7(Right Click)");
			setSpawnItem.setItemMeta(spawnItemMeta);
			player.getInventory().setItem(3, setSpawnItem);
		} else {
			ItemStack setSpawnItem = new ItemStack(Material.LIME_STAINED_GLASS_PANE);
			ItemMeta spawnItemMeta = setSpawnItem.getItemMeta();
			spawnItemMeta.setDisplayName("§a§oCHANGE LOBBY SPAWN §7(Right Click)");
			setSpawnItem.setItemMeta(spawnItemMeta);
			player.getInventory().setItem(3, setSpawnItem);
		}
		if (main.getConfig().get("void-kill") == null) {
			ItemStack setVoidItem = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
			ItemMeta voidItemMeta = setVoidItem.getItemMeta();
			voidItemMeta.setDisplayName("§a§oSET VOID §7(Right Click)");
			setVoidItem.setItemMeta(voidItemMeta);
			player.getInventory().setItem(4, setVoidItem);
		} else {
			ItemStack setVoidItem = new ItemStack(Material.LIME_STAINED_GLASS_PANE);
			ItemMeta voidItemMeta = setVoidItem.getItemMeta();
			voidItemMeta.setDisplayName("§a§oUPDATE VOID §7(Right Click)");
			setVoidItem.setItemMeta(voidItemMeta);
			player.getInventory().setItem(4, setVoidItem);
		}
		ItemStack exitItem = new ItemStack(Material.RED_STAINED_GLASS_PANE);
		ItemMeta exitItemMeta = exitItem.getItemMeta();
		exitItemMeta.setDisplayName("§a§oEXIT SETUP MODE §7(Right Click)");
		exitItem.setItemMeta(exitItemMeta);
		player.getInventory().setItem(5, exitItem);
	}
	
    @EventHandler
    public void onRightClick(PlayerInteractEvent e) {

    	if (inSetupMode && setupPlayers.contains(e.getPlayer().getUniqueId())) {
            // Only clicks into air count; right-clicking a block does nothing here.
            if (e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
                // The branch follows the held slot, not the item, so anything held in slot 3 sets
                // the lobby.
                if (e.getPlayer().getInventory().getHeldItemSlot() == 3) {
                	e.getPlayer().sendMessage(ChatColor.GREEN + "You have set the lobby!");
                	main.config.setLobbyLoc(e.getPlayer());
                	setupMode(e.getPlayer());
                } else if (e.getPlayer().getInventory().getHeldItemSlot() == 4) {
                	e.getPlayer().sendMessage(ChatColor.GREEN + "You have set the void location!");
                	main.config.setVoidKillLoc(e.getPlayer());
                	// Sets use-void-kill in the loaded config only; this method does not save it.
                	main.getConfig().set("use-void-kill", true);
                	setupMode(e.getPlayer());
                } else if (e.getPlayer().getInventory().getHeldItemSlot() == 5) {
                	e.getPlayer().sendMessage(ChatColor.GREEN + "Exiting Setup Mode...");
                	if (main.config.getLobbyLoc() == null) {
                		e.getPlayer().sendMessage(ChatColor.RED + "Looks like you forgot to set the lobby location! Be sure to set it, otherwise it wont work!");
                	}
                	// Exit is never blocked, and missing locations only produce warnings.
                	if (main.config.getVoidKillY() == null) {
                		e.getPlayer().sendMessage(ChatColor.RED + "Looks like you forgot to set the void kill location! Be sure to set it, otherwise it wont work! "
                				+ "(This is not required for /hub to work)");
                	}
                	// Ends setup mode for the clicking player only, and clears that player's whole
                	// inventory.
                	setupPlayers.remove(e.getPlayer().getUniqueId());
                	// Example: with two players in setup, the first to exit leaves the flag true,
                	// so drops and placements stay cancelled until the second exits.
                	inSetupMode = !setupPlayers.isEmpty();
                	e.getPlayer().getInventory().clear();
                }
                
            }
        }
    }
    
    @EventHandler
    public void noDropSetupItems(PlayerDropItemEvent e) {
    	// While anyone is in setup mode, every player's drops are cancelled, not just setup items.
    	if (inSetupMode) {
    		e.setCancelled(true);
    	}
    }
    
    @EventHandler
    public void noPlaceSetupItems(BlockPlaceEvent e) {
    	// Placement follows the same rule: any player's block placement is cancelled while the
    	// flag is true.
    	if (inSetupMode) {
    		e.setCancelled(true);
    	}
    }
}
