// Stand-in for the game client's API: an inventory item of the stand-in game world.
package net.runelite.api;

import java.util.Arrays;
import java.util.function.Predicate;

import lombok.Getter;
import standin.GameWorld;

@Getter
public class Item
{
    private final int id;
    private final String name;
    private final String[] actions;

    public Item(int id, String name, String... actions)
    {
        this.id = id;
        this.name = name;
        this.actions = actions;
    }

    public boolean hasAction(String... wanted)
    {
        return Arrays.stream(wanted).anyMatch(Arrays.asList(actions)::contains);
    }

    public boolean hasAction(Predicate<String> wanted)
    {
        return Arrays.stream(actions).anyMatch(wanted);
    }

    public void interact(String action)
    {
        GameWorld.current.record("interact", this, action);
    }

    public void useOn(Item other)
    {
        GameWorld.current.record("use", this, other);
    }

    @Override
    public String toString()
    {
        return name + " (" + id + ")";
    }
}
