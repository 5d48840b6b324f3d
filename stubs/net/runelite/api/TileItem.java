// Stand-in for the game client's API: an item lying on a tile of the stand-in game world.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import standin.GameWorld;

@Getter
public class TileItem
{
    private final int id;
    private final WorldPoint worldLocation;

    public TileItem(int id, WorldPoint worldLocation)
    {
        this.id = id;
        this.worldLocation = worldLocation;
    }

    public void interact(String action)
    {
        GameWorld.current.record("interact", this, action);
    }

    @Override
    public String toString()
    {
        return "ground item " + id + " at " + worldLocation;
    }
}
