// Stand-in for the game client's API: finds items lying in the stand-in game world.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import standin.GameWorld;

public class TileItems
{
    public static List<TileItem> getSurrounding(WorldPoint center, int radius, int... ids)
    {
        return GameWorld.current.groundItems.stream()
                .filter(item -> item.getWorldLocation().distanceTo(center) <= radius)
                .filter(item -> IntStream.of(ids).anyMatch(id -> id == item.getId()))
                .collect(Collectors.toList());
    }
}
