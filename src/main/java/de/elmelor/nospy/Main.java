/*
 * Entry point of the plugin: on enable it stores itself in a static field, writes the default
 * config to disk, and registers the AntiSpy listener and the relspy command executor. Console
 * logging goes through sendConsoleMessage, which reads the prefix through that static instance, so
 * the instance must be set before any message is logged.
 */
package de.elmelor.nospy;

import de.elmelor.nospy.antispy.AntiSpy;
import de.elmelor.nospy.commands.Command_RelSpy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
    public static Main instance;

    @EventHandler
    public void onEnable()
    {
        // Must come first, because the sendConsoleMessage calls below reach the config through
        // getInstance.
        instance = this;
        loadConfig();
        sendConsoleMessage("Plugin was §aEnabled");
        registerEvents();
        registerCommands();
    }
    @EventHandler
    public void onDisable()
    {
        sendConsoleMessage("Plugin was §cDisabled");
    }

    public static void sendConsoleMessage(String message)
    {
        // The Config.prefix key must be present, since its value is passed straight to the color
        // translation.
        String prefix = getInstance().getConfig().getString("Config.prefix");
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);
        Bukkit.getConsoleSender().sendMessage(prefix + message);
    }
    public void loadConfig()
    {
        // Fills any keys missing from the saved config with the bundled default values, and
        // saveConfig then writes the merged result to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
    public static Main getInstance()
    {
        return instance;
    }

    public void registerEvents()
    {
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new AntiSpy(), this);
        sendConsoleMessage("Events are §aregistred");
    }
    public void registerCommands()
    {
        // "relspy" must be declared in the plugin descriptor for getCommand to find it.
        getCommand("relspy").setExecutor(new Command_RelSpy());
        sendConsoleMessage("Commands are §aregistred");
    }


}
