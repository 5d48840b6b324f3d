// Stand-in for the game client's API: an object of the stand-in game world's scene.
package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import standin.GameWorld;

@Getter
public class TileObject
{
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;
    private final String[] actions;

    public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
    {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = actions;
    }

    // The stand-in scene's base is the world's origin
    public LocalPoint getLocalLocation()
    {
        return new LocalPoint(worldLocation.getX(), worldLocation.getY());
    }

    public int distanceTo(Player player)
    {
        return worldLocation.distanceTo(player.getWorldLocation());
    }

    public boolean hasAction(String... wanted)
    {
        return Arrays.stream(wanted).anyMatch(Arrays.asList(actions)::contains);
    }

    public void interact(String action)
    {
        // Only records the action here; the real client sends it to the game.
        GameWorld.current.record("interact", this, action);
    }

    @Override
    public String toString()
    {
        return name + " (" + id + ") at " + worldLocation;
    }
}
