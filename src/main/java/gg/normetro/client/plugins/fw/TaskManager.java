package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;

public class TaskManager
{
    private final List<Task> tasks = new ArrayList<>();
    private int sleepTicks;

    // Name of the task that acted last
    @Getter
    private String currentTask;

    public void build(Injector injector, Class<?>[] taskClasses)
    {
        tasks.clear();
        for (Class<?> taskClass : taskClasses)
        {
            // A class that is not a Task throws ClassCastException here.
            Task task = (Task) injector.getInstance(taskClass);
            task.manager = this;
            tasks.add(task);
        }
        // Negated so the highest priority sorts first. List.sort is stable, so ties keep array
        // order.
        tasks.sort(Comparator.comparingInt(task -> -describe(task).priority()));
    }

    void sleep(int ticks)
    {
        // Replaces any count still left instead of adding to it.
        sleepTicks = ticks;
    }

    public void run()
    {
        // A sleep of n skips the next n calls. For example, sleep(4) skips four ticks and tasks
        // run again on the fifth.
        if (sleepTicks > 0)
        {
            sleepTicks--;
            return;
        }
        for (Task task : tasks)
        {
            if (task.run())
            {
                // Every task that acts overwrites this. After a non-blocking pass it names the
                // last task that acted.
                currentTask = describe(task).name();
                if (describe(task).blocking())
                {
                    return;
                }
            }
        }
    }

    private static TaskDesc describe(Task task)
    {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
