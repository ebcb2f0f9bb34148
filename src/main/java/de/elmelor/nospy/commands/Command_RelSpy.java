/*
 * Handles the relspy command. It is open only to players holding the same permission that AntiSpy
 * checks. A permitted player triggers a reload of the config from disk, and AntiSpy reads its
 * settings per event, so the new values apply on the next event. Players without the permission
 * get the configured no-permission text, and non-player senders only cause a console notice.
 */
package de.elmelor.nospy.commands;

import de.elmelor.nospy.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_RelSpy implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders are routed to the else branch at the end.
        if (sender instanceof Player)
        {
            Player p = (Player) sender;
            // Settings are read before any reload, so a reply sent without permission uses the
            // values in memory at that moment.
            String perm = Main.getInstance().getConfig().getString("Config.permissiontoseeplugins");
            String nop = Main.getInstance().getConfig().getString("Config.noPermissions");
            String prefix = Main.getInstance().getConfig().getString("Config.prefix");
            prefix = ChatColor.translateAlternateColorCodes('&', prefix);
            nop = ChatColor.translateAlternateColorCodes('&', nop);
            boolean prefixed = Main.getInstance().getConfig().getBoolean("Config.prefixedchat");
            // The permission named by Config.permissiontoseeplugins also controls access to this
            // command.
            if (p.hasPermission(perm))
            {
                if(cmd.getName().equalsIgnoreCase("relspy"))
                {
                    // Arguments make no difference: both branches send the same notice and reload.
                    if(args.length == 0)
                    {
                        // The notice goes out before reloadConfig runs.
                        p.sendMessage("§7Config was reloaded!");
                        Main.getInstance().reloadConfig();
                    }else
                    {
                        p.sendMessage("§7Config was reloaded!");
                        Main.getInstance().reloadConfig();
                    }
                }
            }else{
                // Same prefix choice as AntiSpy uses when it replies to blocked commands.
                if(prefixed)
                {
                    p.sendMessage(prefix + nop);
                }else
                {
                    p.sendMessage(nop);
                }
            }

        }else{
            // The notice is written to the server console, not sent back to the sender.
            Main.sendConsoleMessage("This Command is only for Players!");
        }

        // Returning true in every case means Bukkit never prints the command's usage text.
        return true;
    }
}
