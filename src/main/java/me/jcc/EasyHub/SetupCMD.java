/*
 * Handles the /easyhubsetup command by opening the EasyHub main menu for players who hold the
 * setup permission. It rejects console senders.
 */
package me.jcc.EasyHub;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetupCMD implements CommandExecutor {

    /**
     * This GUI is built when the executor is constructed in onEnable, after the Main instance is
     * set, so its config-backed fields can load. Clicks in the menu it opens are handled by the
     * GUI instance registered as a listener, which matches menus by title.
     */
    private final GUI gui = new GUI();
    private static Main plugin;

    public SetupCMD(Main plugin) {
        SetupCMD.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("easyhub.setup")) {
                gui.openGUI(player);
            } else {
                player.sendMessage(ChatColor.RED + "Sorry, but you do not have the permissions to use this command!");
            }
            return true;
        }
        System.out.println("Cannot use command from console!");
        return false;
    }

}
