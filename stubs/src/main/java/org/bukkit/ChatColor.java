// Stand-in for the server API's ChatColor: hands on to the real bungeecord-chat ChatColor.
package org.bukkit;

public final class ChatColor
{
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
    {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }
}
