// Stand-in for the server API's JavaPlugin: a plug-in's main class, with its config.yml and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
    private final Map<String, Command> commands = new HashMap<>();
    private File configFile;
    private Map<String, Object> defaults;
    private FileConfiguration config;

    /** Called by the server; the jar's config.yml holds the defaults. */
    public void init(ClassLoader loader, File dataFolder, Map<String, ?> commandNames)
    {
        configFile = new File(dataFolder, "config.yml");
        defaults = new Yaml().load(loader.getResourceAsStream("config.yml"));
        commandNames.keySet().forEach(name -> commands.put(name, new Command(name)));
        reloadConfig();
    }

    public void onEnable() {}
    public void onDisable() {}
    public Command getCommand(String name) { return commands.get(name); }
    public FileConfiguration getConfig() { return config; }
    public void saveConfig() { config.save(); }
    public void reloadConfig() { config = new FileConfiguration(configFile, defaults); }
}
