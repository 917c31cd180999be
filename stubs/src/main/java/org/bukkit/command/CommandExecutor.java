// Stand-in for the Bukkit API: runs a command; false makes the server print its usage.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
