package gg.normetro.hunter;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.client.plugins.PluginLoader;

import squire.hunter.trap.HunterTraps;
import squire.hunter.trap.TrapEntry;

import standin.GameWorld;

// The plug-in loaded and started by the stand-in client on a new stand-in game world
class Hunting
{
    /**
     * The plug-in reads the world through this shared static field, so these tests must not run in
     * parallel.
     */
    final GameWorld world = GameWorld.current = new GameWorld();
    final PluginLoader client = new PluginLoader();
    final SquireHunter plugin;

    // Settings as key, value pairs
    Hunting(String... settings) throws Exception
    {
        plugin = client.load(SquireHunter.class);
        // Settings are written before start, so startUp already sees them. An odd number of
        // arguments throws.
        for (int i = 0; i < settings.length; i += 2)
        {
            set(settings[i], settings[i + 1]);
        }
        client.start(plugin);
    }

    void set(String key, Object value)
    {
        client.getConfigManager().setConfiguration("squirehunter", key, value);
    }

    HunterTraps traps()
    {
        return plugin.getInjector().getInstance(HunterTraps.class);
    }

    void tick(int ticks)
    {
        for (int i = 0; i < ticks; i++)
        {
            client.getEventBus().post(new GameTick());
        }
    }

    void spawn(GameObject object)
    {
        // One object per tile. The new object replaces the old one before the event is posted.
        world.objects.removeIf(other -> other.getWorldLocation().equals(object.getWorldLocation()));
        world.objects.add(object);
        client.getEventBus().post(new GameObjectSpawned(object));
    }

    // A trap recorded on a tile, placed the given seconds ago
    TrapEntry record(GameObject object, long secondsAgo) throws ReflectiveOperationException
    {
        TrapEntry entry = new TrapEntry(object);
        // placedAt is private and set by reflection so tests can age an entry. Renaming the field
        // breaks every record call.
        Field placedAt = TrapEntry.class.getDeclaredField("placedAt");
        placedAt.setAccessible(true);
        placedAt.set(entry, Instant.now().minusSeconds(secondsAgo));
        // Goes straight into the map, with no spawn event and no check of the player's tile.
        traps().getTraps().put(object.getWorldLocation(), entry);
        return entry;
    }

    // The targets of what the plug-in asked of one kind, in order
    List<Object> asked(String kind)
    {
        // Requests pile up across ticks until a test clears world.requests.
        return world.requests.stream().filter(request -> request.getKind().equals(kind))
                .map(GameWorld.Request::getTarget).collect(Collectors.toList());
    }

    static WorldPoint tile(int x, int y)
    {
        return new WorldPoint(x, y, 0);
    }
}
