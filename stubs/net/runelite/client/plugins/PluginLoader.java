// Stand-in for the game client: loads, starts and stops a plug-in as the client does. Used by the example and the tests.
package net.runelite.client.plugins;

import com.google.inject.Guice;

import lombok.Getter;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;

@Getter
public class PluginLoader
{
    private final ConfigManager configManager = new ConfigManager();
    private final EventBus eventBus = new EventBus();
    private final OverlayManager overlayManager = new OverlayManager();

    public <T extends Plugin> T load(Class<T> type) throws ReflectiveOperationException
    {
        T plugin = type.getDeclaredConstructor().newInstance();
        // Only these three client services are bound here, where the client's own injector binds
        // many more.
        plugin.injector = Guice.createInjector(binder ->
        {
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
        }).createChildInjector(binder ->
        {
            binder.bind(type).toInstance(plugin);
            binder.install(plugin);
        });
        return plugin;
    }

    public void start(Plugin plugin) throws Exception
    {
        plugin.startUp();
        eventBus.register(plugin);
    }

    public void stop(Plugin plugin) throws Exception
    {
        eventBus.unregister(plugin);
        plugin.shutDown();
    }
}
