package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read by reflection while the tasks run, so it needs RUNTIME retention. A task class without it
 * makes build throw.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
    String name();

    /**
     * Higher runs earlier. Equal priorities keep the order of the class array.
     */
    int priority() default 0;

    // A blocking task that acted ends the tick's pass
    boolean blocking() default false;
}
