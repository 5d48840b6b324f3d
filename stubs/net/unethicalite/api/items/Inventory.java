// Stand-in for the game client's API: the inventory of the stand-in game world; dropping takes an item out of it.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.Item;
import standin.GameWorld;

public class Inventory
{
    public static boolean contains(int... ids)
    {
        return getFirst(ids) != null;
    }

    public static List<Item> getAll(Predicate<Item> filter)
    {
        return GameWorld.current.inventory.stream().filter(filter).collect(Collectors.toList());
    }

    public static Item getFirst(int... ids)
    {
        return getFirst(item -> IntStream.of(ids).anyMatch(id -> id == item.getId()));
    }

    public static Item getFirst(Predicate<Item> filter)
    {
        return GameWorld.current.inventory.stream().filter(filter).findFirst().orElse(null);
    }

    public static void interact(Predicate<Item> filter, String action)
    {
        Item item = getFirst(filter);
        if (item != null)
        {
            item.interact(action);
        }
    }

    public static void dropAll(Predicate<Item> filter)
    {
        for (Item item : getAll(filter))
        {
            // Removes the item at once; in the game it leaves the inventory only once the drop is
            // carried out.
            GameWorld.current.inventory.remove(item);
            GameWorld.current.record("drop", item, null);
        }
    }
}
