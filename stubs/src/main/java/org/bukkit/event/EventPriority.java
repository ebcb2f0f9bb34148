// Stand-in for the server API's EventPriority: handlers run in this order.
package org.bukkit.event;

public enum EventPriority
{
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
