/*
 * Handles the /lobby command: a player with the lobby permission is teleported to the stored lobby
 * location. Otherwise the player gets an error message, plus a sound when no lobby is set.
 */
package me.jcc.EasyHub;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Hub implements CommandExecutor {
    private Main main = Main.getInstance();

    /**
     * Player senders always get true, even when refused, so Bukkit shows no usage text. For
     * console senders the method returns false, and Bukkit then prints the command's usage
     * message.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if(sender instanceof Player) {

            Player player = (Player) sender;

            if(player.hasPermission("easyhub.lobby")) {
                if(main.config.getLobbyLoc() != null) {
                    player.sendMessage(ChatColor.GREEN + "You have been teleported to the lobby!");
                    player.teleport(main.config.getLobbyLoc());
                } else {
                    player.playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0F, 1.0F);
                    player.sendMessage(ChatColor.RED + "It looks like the hub hasn't been set yet!");
                }
            } else {
                player.sendMessage(ChatColor.RED + "You do not have the required permission for this command!");
            }
            return true;
        }
        System.out.println("Cannot run command from console");
        return false;
    }
}
