// Stand-in for the game server: loads plug-ins, hands them events, runs typed commands; main reads console input.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatTabCompleteEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    final CommandSender console = new CommandSender();
    final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();

    /**
     * Each new Server replaces the one that Bukkit hands out. In the server API the server is set
     * once, and setting it again throws.
     */
    public Server() { Bukkit.server = this; }

    /** A player is on the server from the first time it is named. */
    public Player player(String name) { return players.computeIfAbsent(name, Player::new); }

    public void disable() { plugins.forEach(JavaPlugin::onDisable); }

    /** Creates the main class that the loader's plugin.yml names. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws ReflectiveOperationException
    {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(loader, new File(pluginsFolder, (String) yml.get("name")), (Map<String, ?>) yml.get("commands"));
        plugins.add(plugin);
        return plugin;
    }

    /** Runs a typed command; a player's starts with "/", and a listener may cancel it first. */
    public void command(CommandSender sender, String line) throws ReflectiveOperationException
    {
        if (sender instanceof Player player)
        {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
            pluginManager.callEvent(event);
            if (event.isCancelled()) return;
            System.out.println(player.getName() + " issued server command: " + line);
            line = line.substring(1);
        }
        String[] words = line.split(" ");
        for (JavaPlugin plugin : plugins)
        {
            Command command = plugin.getCommand(words[0].toLowerCase());
            // A command that no plug-in claims does nothing here. The API's server answers it with
            // an unknown-command message instead.
            if (command != null)
            {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
    }

    /** Names of players starting with the text's last word, less what listeners remove. */
    public Collection<String> tab(Player player, String text) throws ReflectiveOperationException
    {
        String last = text.substring(text.lastIndexOf(' ') + 1);
        List<String> names = new ArrayList<>(players.keySet());
        names.removeIf(name -> !name.startsWith(last));
        PlayerChatTabCompleteEvent event = new PlayerChatTabCompleteEvent(player, text, names);
        pluginManager.callEvent(event);
        return event.getTabCompletions();
    }

    public static void main(String[] args) throws Exception
    {
        Server server = new Server();
        File folder = new File("plugins");
        for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar")))
        {
            URL[] urls = {jar.toURI().toURL()};
            server.load(new URLClassLoader(urls, Server.class.getClassLoader()), folder).onEnable();
        }
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); )
        {
            String[] said = line.split(": ", 2);
            if (line.matches("(de)?op \\S+"))
            {
                server.player(line.substring(line.indexOf(' ') + 1)).setOp(line.startsWith("op"));
            }else if (said.length == 1)
            {
                server.command(server.console, line);
            }else if (said[1].startsWith("/"))
            {
                server.command(server.player(said[0]), said[1]);
            }else{
                System.out.println(said[0] + " Tab: " + server.tab(server.player(said[0]), said[1]));
            }
        }
        server.disable();
    }
}
