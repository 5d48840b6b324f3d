package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

/**
 * Base for plug-ins run by a TaskManager. Subclasses name their task classes and start and stop
 * hooks, and the manager gets one pass per game tick.
 */
public abstract class SquirePlugin extends Plugin
{
    // Created with the plug-in: its overlays ask for it while the plug-in is injected
    @Getter
    private final TaskManager manager = new TaskManager();

    @Getter
    private Instant started;

    @Getter
    @Setter
    private boolean paintDisabled;

    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    @Override
    protected void startUp()
    {
        // Set on every start, so a restart also restarts anything timed from it.
        started = Instant.now();
        // Task instances are fetched from the injector on each start, and build clears the
        // previous list first.
        manager.build(getInjector(), tasks());
        onStart();
    }

    @Override
    protected void shutDown()
    {
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick tick)
    {
        manager.run();
    }
}
