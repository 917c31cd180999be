/*
 * Wires the plugin together on enable. It writes the default config file, creates the shared
 * Config, SetupMode and SetJoinMsg objects, registers the listeners and binds the easyhubsetup and
 * lobby commands. On disable it saves the config, which persists settings changed in memory
 * without a save, such as the chat-set join message.
 */
package me.jcc.EasyHub;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;

    Config config;
    SetupMode setupMode;
    SetJoinMsg setJoinMsg;

    @Override
    public void onEnable() {

        saveDefaultConfig();

        config = new Config(this);
        setupMode = new SetupMode(this);
        setJoinMsg = new SetJoinMsg(this);
        // The instance must be assigned before the GUI, Events, Hub and SetupCMD objects are
        // created below, because their field initialisers call getInstance.
        instance = this;

        getServer().getPluginManager().registerEvents(new GUI(), this);
        getServer().getPluginManager().registerEvents(setupMode, this);
        getServer().getPluginManager().registerEvents(new Events(), this);
        System.out.println("EasyHub by ExampleDev has been successfully enabled!");
        this.getCommand("easyhubsetup").setExecutor(new SetupCMD(this));
        this.getCommand("lobby").setExecutor(new Hub());

        if(this.getConfig().get("void-kill") != null) {
            // A stored void-kill section switches void respawn on at every startup, overriding a
            // disabled flag. The change is written to disk only by a later save.
            this.getConfig().set("use-void-kill", true);
        }
    }

    @Override
    public void onDisable() {
        System.out.println("EasyHub by ExampleDev has been disabled!");
        saveConfig();
    }

    public static Main getInstance() {
        return instance;
    }
}
