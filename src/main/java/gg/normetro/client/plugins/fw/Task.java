package gg.normetro.client.plugins.fw;

public abstract class Task
{
    /**
     * Set by TaskManager.build. Calling sleep before that throws NullPointerException.
     */
    TaskManager manager;

    // True when the task acted
    public abstract boolean run();

    // No task runs during the next ticks
    protected void sleep(int ticks)
    {
        manager.sleep(ticks);
    }
}
