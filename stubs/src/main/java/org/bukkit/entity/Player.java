// Stand-in for the server API's Player: operators hold every permission, other players none.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
    private final String name;
    private boolean op;

    public Player(String name) { this.name = name; }
    public String getName() { return name; }
    public void setOp(boolean value) { op = value; }
    public boolean hasPermission(String name) { return op; }

    @Override
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
