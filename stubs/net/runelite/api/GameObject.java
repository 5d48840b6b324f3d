// Stand-in for the game client's API: a game object of the stand-in scene, with its orientation and size.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

public class GameObject extends TileObject
{
    @Getter
    private final int orientation;
    private final int size;

    public GameObject(int id, String name, WorldPoint location, int orientation, int size, String... actions)
    {
        super(id, name, location, actions);
        this.orientation = orientation;
        this.size = size;
    }

    public RectangularArea getWorldArea()
    {
        return new RectangularArea(getWorldLocation(), getWorldLocation().dx(size - 1).dy(size - 1));
    }
}
