// Stand-in for the server API's PlayerChatTabCompleteEvent: Tab pressed in chat; listeners may change the suggestions.
package org.bukkit.event.player;

import java.util.Collection;

import org.bukkit.entity.Player;

public class PlayerChatTabCompleteEvent
{
    private final Player player;
    private final String message;
    private final Collection<String> completions;

    public PlayerChatTabCompleteEvent(Player player, String message, Collection<String> completions)
    {
        this.player = player;
        this.message = message;
        this.completions = completions;
    }

    public Player getPlayer() { return player; }
    public String getChatMessage() { return message; }
    public Collection<String> getTabCompletions() { return completions; }
}
