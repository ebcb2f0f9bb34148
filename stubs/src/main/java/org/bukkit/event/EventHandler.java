// Stand-in for the server API's EventHandler: a listener method taking the event of its parameter's type.
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler
{
    EventPriority priority() default EventPriority.NORMAL;
}
