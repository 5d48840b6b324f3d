// Stand-in for the game client's API: finds objects of the stand-in game world's scene.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import standin.GameWorld;

public class TileObjects
{
    public static List<TileObject> getAll(int... ids)
    {
        return GameWorld.current.objects.stream().filter(withId(ids)).collect(Collectors.toList());
    }

    public static TileObject getNearest(int... ids)
    {
        return getNearest(withId(ids));
    }

    public static TileObject getNearest(Predicate<TileObject> filter)
    {
        return getNearest(Players.getLocal().getWorldLocation(), filter);
    }

    public static TileObject getNearest(WorldPoint to, Predicate<TileObject> filter)
    {
        // Finds only game objects; the client also finds walls, decorations and ground objects.
        return GameWorld.current.objects.stream().map(TileObject.class::cast).filter(filter)
                .min(Comparator.comparingInt(object -> object.getWorldLocation().distanceTo(to))).orElse(null);
    }

    public static TileObject getFirstAt(WorldPoint at, Predicate<TileObject> filter)
    {
        return GameWorld.current.objects.stream().map(TileObject.class::cast)
                .filter(object -> object.getWorldLocation().equals(at)).filter(filter).findFirst().orElse(null);
    }

    private static Predicate<TileObject> withId(int... ids)
    {
        return object -> IntStream.of(ids).anyMatch(id -> id == object.getId());
    }
}
