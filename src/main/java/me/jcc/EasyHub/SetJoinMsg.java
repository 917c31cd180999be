/*
 * Starts the chat-driven flow for setting the custom join message. It records the one player whose
 * next chat line Events.onChat will take as the message and tells that player how to write it.
 */
package me.jcc.EasyHub;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class SetJoinMsg {
    private Main main;

    public SetJoinMsg(Main main) {
        this.main = main;
    }

    /**
     * The mode and the player are shared with Events.onChat, which reads both and resets them
     * after one message.
     */
    public boolean inJoinMsgMode = false;

    UUID joinMsgPlayer;

    public void setJoinMsg(Player player) {
        // Only one pending player is kept, so a second request replaces the first before it is
        // answered.
        joinMsgPlayer = player.getUniqueId();
        inJoinMsgMode = true;
        player.sendMessage(ChatColor.GREEN + "Please type what you would like your join message to be. You may use color codes. Type 'cancel' to cancel");
        player.sendMessage(ChatColor.GREEN + "You may also use %player% for adding the player name. (Example: &a&l%player% has joined the server!)");
    }
}
