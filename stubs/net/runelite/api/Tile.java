// Stand-in for the game client's API: what lies and stands on one tile of the stand-in game world.
package net.runelite.api;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.coords.WorldPoint;
import standin.GameWorld;

public class Tile
{
    private final WorldPoint location;

    public Tile(WorldPoint location)
    {
        this.location = location;
    }

    public List<TileItem> getGroundItems()
    {
        return GameWorld.current.groundItems.stream()
                .filter(item -> item.getWorldLocation().equals(location))
                .collect(Collectors.toList());
    }

    public GameObject[] getGameObjects()
    {
        return GameWorld.current.objects.stream()
                .filter(object -> object.getWorldLocation().equals(location))
                .toArray(GameObject[]::new);
    }
}
