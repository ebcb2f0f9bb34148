/*
 * Hides server information from players who lack the permission named in the config. Commands that
 * list plugins, show the version or show help are cancelled when the whole message matches one of
 * a fixed set of aliases, and the player can be sent a configurable reply. Tab completions are
 * cleared for the same players. Every setting is read again on each event, so a reload through the
 * relspy command takes effect at once.
 */
package de.elmelor.nospy.antispy;

import de.elmelor.nospy.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatTabCompleteEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class AntiSpy implements Listener
{
    @EventHandler
    public void onSpy(PlayerCommandPreprocessEvent e)
    {
        Player p = e.getPlayer();
        // All settings are fetched per event rather than cached, which keeps them in step with
        // reloadConfig.
        String perm = Main.getInstance().getConfig().getString("Config.permissiontoseeplugins");
        boolean messagePlayer = Main.getInstance().getConfig().getBoolean("Config.sendmessagetoplayer");
        String nop = Main.getInstance().getConfig().getString("Config.noPermissions");
        String prefix = Main.getInstance().getConfig().getString("Config.prefix");
        // Turns & color codes from the config into the section-sign codes that the chat client
        // renders.
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);
        boolean prefixed = Main.getInstance().getConfig().getBoolean("Config.prefixedchat");
        nop = ChatColor.translateAlternateColorCodes('&', nop);
        // Players who hold the permission skip all checks, and their commands run untouched.
        if (!p.hasPermission(perm))
        {
            // The whole message is compared, ignoring case, so "/PLUGINS" is blocked but "/help 2"
            // with an argument matches no branch and passes.
            if(e.getMessage().equalsIgnoreCase("/plugins"))
            {
                // Cancelling the preprocess event stops the server from running the command.
                e.setCancelled(true);
                // Without braces, the inner if/else belongs to this if, so when
                // sendmessagetoplayer is false the player gets no reply at all.
                if(messagePlayer)
                if (prefixed)
                {
                    // With prefixedchat on, the reply is the translated prefix directly followed
                    // by the translated no-permission text.
                    p.sendMessage(prefix + nop);
                }else{
                    p.sendMessage(nop);
                }

            }else if(e.getMessage().equalsIgnoreCase("/pl"))
            {
                e.setCancelled(true);
                if(messagePlayer)
                if (prefixed)
                {
                    p.sendMessage(prefix + nop);
                }else{
                    p.sendMessage(nop);
                }
            }else if(e.getMessage().equalsIgnoreCase("/bukkit:pl"))
            {
                e.setCancelled(true);
                if(messagePlayer)
                if (prefixed)
                {
                    p.sendMessage(prefix + nop);
                }else{
                    p.sendMessage(nop);
                }
            }else if(e.getMessage().equalsIgnoreCase("/bukkit:plugins"))
            {
                e.setCancelled(true);
                if(messagePlayer)
                if (prefixed)
                {
                    p.sendMessage(prefix + nop);
                }else{
                    p.sendMessage(nop);
                }
            }else if(e.getMessage().equalsIgnoreCase("/ver"))
            {
                // The version aliases follow the same steps.
                e.setCancelled(true);
                if(messagePlayer)
                if (prefixed)
                {
                    p.sendMessage(prefix + nop);
                }else{
                    p.sendMessage(nop);
                }
            }else if(e.getMessage().equalsIgnoreCase("/version"))
            {
                e.setCancelled(true);
                if(messagePlayer)
                if (prefixed)
                {
                    p.sendMessage(prefix + nop);
                }else{
                    p.sendMessage(nop);
                }
            }else if(e.getMessage().equalsIgnoreCase("/about"))
            {
                e.setCancelled(true);
                if(messagePlayer)
                if (prefixed)
                {
                    p.sendMessage(prefix + nop);
                }else{
                    p.sendMessage(nop);
                }
            }else if(e.getMessage().equalsIgnoreCase("/help"))
            {
                // The help aliases, including the namespaced forms below, are handled the same
                // way.
                e.setCancelled(true);
                if(messagePlayer)
                if (prefixed)
                {
                    p.sendMessage(prefix + nop);
                }else{
                    p.sendMessage(nop);
                }
            }else if(e.getMessage().equalsIgnoreCase("/bukkit:help"))
            {
                e.setCancelled(true);
                if(messagePlayer)
                if (prefixed)
                {
                    p.sendMessage(prefix + nop);
                }else{
                    p.sendMessage(nop);
                }
            }else if(e.getMessage().equalsIgnoreCase("/bukkit:about"))
            {
                e.setCancelled(true);
                if(messagePlayer)
                if (prefixed)
                {
                    p.sendMessage(prefix + nop);
                }else{
                    p.sendMessage(nop);
                }
            }else if(e.getMessage().equalsIgnoreCase("/bukkit:ver"))
            {
                e.setCancelled(true);
                if(messagePlayer)
                if (prefixed)
                {
                    p.sendMessage(prefix + nop);
                }else{
                    p.sendMessage(nop);
                }
            }else if(e.getMessage().equalsIgnoreCase("/?"))
            {
                e.setCancelled(true);
                if(messagePlayer)
                if (prefixed)
                {
                    p.sendMessage(prefix + nop);
                }else{
                    p.sendMessage(nop);
                }
            }else if(e.getMessage().equalsIgnoreCase("/bukkit:?"))
            {
                // Last alias checked; any other command falls through with the event left
                // uncancelled.
                e.setCancelled(true);
                if(messagePlayer)
                if (prefixed)
                {
                    p.sendMessage(prefix + nop);
                }else{
                    p.sendMessage(nop);
                }
            }


        }
    }

    /**
     * HIGHEST runs after the lower priorities, so completions those listeners added are already in
     * the list when it is cleared.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onTab(PlayerChatTabCompleteEvent e)
    {
        Player p = e.getPlayer();
        String perm = Main.getInstance().getConfig().getString("Config.permissiontoseeplugins");
        String prefix = Main.getInstance().getConfig().getString("Config.prefix");
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);
        if (!p.hasPermission(perm))
        {
            // For players without the permission, every completion is removed, whatever text they
            // typed.
            e.getTabCompletions().clear();
            if (e.getChatMessage().equalsIgnoreCase("about"))
            {
                e.getTabCompletions().clear();
            }
        }

    }

}
