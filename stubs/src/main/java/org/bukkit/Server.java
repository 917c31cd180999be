// Stand-in for a Bukkit server: loads one plug-in from its plugin.yml, enables it, then runs one
// console command a line from standard input until "stop", and disables it. See the README.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private static final CommandSender CONSOLE = message -> System.out.println(message);

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final JavaPlugin plugin;

    /** Loads the plug-in (a jar or a folder holding plugin.yml), its data folder under pluginsFolder, and enables it. */
    @SuppressWarnings("unchecked")
    public Server(Path pluginJar, Path pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginJar.toUri().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, info) -> {
            Command command = new Command((String) info.get("usage"));
            commands.put(name, command);
            ((List<String>) info.getOrDefault("aliases", List.of())).forEach(alias -> commands.put(alias, command));
        });
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, pluginsFolder.resolve((String) description.get("name")).toFile());
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(Path.of(args[0]), Path.of("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.console(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.disable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public void disable() {
        plugin.onDisable();
    }

    /** Runs one console command; see the README for the list. */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) {
            return;
        }
        if (words[0].equals("join")) {
            // Each join makes a new Player at world 0 64 0 with no permissions, replacing any
            // player of the same name; a Bukkit server puts a returning player back at their saved
            // position.
            Player player = new Player(words[1], new Location(new World("world"), 0, 64, 0, 0, 0));
            players.put(words[1], player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + words[1] + " joined the game");
            pluginManager.callEvent(event);
            if (event.getJoinMessage() != null) {
                System.out.println(event.getJoinMessage());
            }
            return;
        }
        if (words[0].equals("cmd") && words.length > 2 && words[1].equals("console")) {
            command(CONSOLE, words);
            return;
        }
        Player player = words.length > 1 ? players.get(words[1]) : null;
        if (player == null) {
            System.out.println("Unknown command or player: " + line);
            return;
        }
        Inventory menu = player.getOpenInventory();
        switch (words[0]) {
            case "op" -> player.addPermission("*");
            case "perm" -> player.addPermission(words[2]);
            case "cmd" -> command(player, words);
            case "move" -> {
                // Cancelling this event undoes nothing, since the location is already set; in
                // Bukkit a cancelled PlayerMoveEvent sends the player back.
                player.setLocation(new Location(new World(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0));
                pluginManager.callEvent(new PlayerMoveEvent(player));
            }
            case "hold" -> player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
            case "rightclick" -> pluginManager.callEvent(new PlayerInteractEvent(player,
                    words[2].equals("air") ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK));
            case "click", "drag" -> {
                if (menu == null) {
                    System.out.println(words[1] + " has no menu open");
                } else if (words[0].equals("drag")) {
                    pluginManager.callEvent(new InventoryDragEvent(menu));
                } else {
                    pluginManager.callEvent(new InventoryClickEvent(player, menu, Integer.parseInt(words[2])));
                    if (player.getOpenInventory() == menu) {
                        System.out.println("[" + words[1] + "] menu " + menu);
                    }
                }
            }
            case "chat" -> {
                String text = line.trim().split("\\s+", 3)[2];
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    System.out.println("<" + words[1] + "> " + text);
                }
            }
            case "break" -> pluginManager.callEvent(new BlockBreakEvent(player, new Block(player.getWorld())));
            case "place" -> pluginManager.callEvent(new BlockPlaceEvent(player, new Block(player.getWorld())));
            case "drop" -> {
                PlayerDropItemEvent event = new PlayerDropItemEvent(player);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    player.getInventory().setItem(player.getInventory().getHeldItemSlot(), null);
                }
            }
            case "fall" -> pluginManager.callEvent(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL));
            case "inv" -> System.out.println("[" + words[1] + "] " + player.getInventory());
            default -> System.out.println("Unknown command or player: " + line);
        }
    }

    private void command(CommandSender sender, String[] words) {
        Command command = commands.get(words[2]);
        if (command == null) {
            System.out.println("Unknown command: " + words[2]);
        } else {
            command.execute(sender, words[2], Arrays.copyOfRange(words, 3, words.length));
        }
    }
}
