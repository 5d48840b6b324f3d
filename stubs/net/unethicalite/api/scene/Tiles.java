// Stand-in for the game client's API: the tiles of the stand-in game world.
package net.unethicalite.api.scene;

import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;

public class Tiles
{
    public static Tile getAt(WorldPoint location)
    {
        // Never null here; the client gives null for tiles outside the loaded scene.
        return new Tile(location);
    }
}
