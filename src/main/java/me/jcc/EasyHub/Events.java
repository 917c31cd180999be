/*
 * Enforces the lobby rules through Bukkit event handlers, and each rule reads its on/off flag from
 * the plugin config at the moment the event fires. Most rules only act once a lobby location
 * exists, and they act only in the lobby's world, compared case-insensitively by name. The chat
 * handler completes the join-message flow that SetJoinMsg starts: it takes the next chat line from
 * the recorded player as the new message.
 */
package me.jcc.EasyHub;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class Events implements Listener {
    private Main main = Main.getInstance();

    /**
     * Every condition must hold before the teleport: void height and lobby both set, setup mode
     * off, the flag on, the permission held, the player at or below the height, and the player in
     * the void-kill world. For example, with a stored height of 0 a player at y -3.5 in that world
     * is sent to the lobby.
     */
    @EventHandler
    public void onVoid(PlayerMoveEvent e) {
            if(main.config.getVoidKillY() != null && main.config.getLobbyLoc() != null) {
                if (!SetupMode.inSetupMode) {
                    if(main.getConfig().getBoolean("use-void-kill")) {
                        // Here the permission opts a player into the rescue, while the block and
                        // drop rules use their permissions to exempt players.
                        if (e.getPlayer().hasPermission("easyhub.voidrespawn")) {
                            if(e.getPlayer().getLocation().getY() <= main.config.getVoidKillY()) {
                                if(e.getPlayer().getWorld().getName().equalsIgnoreCase(main.config.getVoidKillWorld())) {
                                    e.getPlayer().teleport(main.config.getLobbyLoc());
                                    e.getPlayer().sendMessage(ChatColor.RED + "You fell in the void and were teleported to the lobby!");
                                }
                            }
                        }
                    }
                }
            }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        if(main.config.getLobbyLoc() != null) {
            if (main.getConfig().getBoolean("no-block-breaking") && !e.getPlayer().hasPermission("easyhub.breakblocks")) {
                if (e.getBlock().getWorld().getName().equalsIgnoreCase(main.config.getLobbyLoc().getWorld().getName())) {
                    e.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        if(main.config.getLobbyLoc() != null) {
            if (main.getConfig().getBoolean("no-block-placing") && !e.getPlayer().hasPermission("easyhub.placeblocks")) {
                if (e.getBlock().getWorld().getName().equalsIgnoreCase(main.config.getLobbyLoc().getWorld().getName())) {
                    e.setCancelled(true);
                }
            }
        }
    }

    /**
     * Fall damage is cancelled for any player in the lobby world, with no permission check, and
     * non-player entities still take it.
     */
    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        if(e.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
            if(main.getConfig().getBoolean("no-fall-damage")) {
                if(main.config.getLobbyLoc() != null) {
                    if(e.getEntity() instanceof Player) {
                        Player player = (Player) e.getEntity();
                        if(player.getWorld().getName().equalsIgnoreCase(main.config.getLobbyLoc().getWorld().getName())) {
                            e.setCancelled(true);
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        if(main.config.getLobbyLoc() != null) {
            if(main.getConfig().getBoolean("no-item-dropping") && !e.getPlayer().hasPermission("easyhub.dropitems")) {
                if (e.getPlayer().getWorld().getName().equalsIgnoreCase(main.config.getLobbyLoc().getWorld().getName())) {
                    e.setCancelled(true);
                }
            }
        }
    }

    /**
     * Nothing here runs until a lobby location is set, so neither the custom message nor the
     * teleport on join takes effect before then.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        //Join message
        if(main.config.getLobbyLoc() != null) {
            if(main.getConfig().getBoolean("use-custom-message")) {
                String msg = main.getConfig().getString("custom-message");
                // Colour codes are translated before the placeholder is filled in, so "&a%player%
                // joined" becomes the green-coded "<name> joined".
                e.setJoinMessage(return_placeholder(ChatColor.translateAlternateColorCodes('&', msg), e.getPlayer()));
            }
            if(main.getConfig().getBoolean("spawn-on-join")) {
                e.getPlayer().teleport(main.config.getLobbyLoc());
            }
        }
    }
    private String return_placeholder(String s, Player p) {
        // String.replace swaps every occurrence, so a message using %player% twice gets the name
        // twice.
        return s.contains("%player%") ? s.replace("%player%", p.getName()) : s;
    }

    /**
     * Chat events may arrive off the main server thread, so this handler changes only the config
     * in memory and shared fields. It does not save to disk, and the new message is written later
     * by whichever saveConfig call runs next.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        // Only the player whose UUID SetJoinMsg recorded is captured, and other players chat
        // normally.
        if(main.setJoinMsg.inJoinMsgMode && e.getPlayer().getUniqueId().equals(main.setJoinMsg.joinMsgPlayer)) {

            String msg = e.getMessage();

            if(msg.contains("cancel") || msg.contains("'cancel'")) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.GREEN + "You cancelled setting the join message!");
            } else {

                main.getConfig().set("custom-message", msg);
                // Cancelling keeps the typed message from being broadcast as ordinary chat.
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.GREEN + "You successfully set the join message to: " + ChatColor.translateAlternateColorCodes('&', msg));
            }
            // The mode is cleared after either branch, so each request captures exactly one chat
            // line.
            main.setJoinMsg.inJoinMsgMode = false;
            main.setJoinMsg.joinMsgPlayer = null;
        }
    }
}
