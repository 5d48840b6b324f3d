// Stand-in for the game client's API: a rectangle of tiles on one plane, corners included.
package net.unethicalite.api.coords;

import net.runelite.api.coords.WorldPoint;

public class RectangularArea
{
    private final WorldPoint southWest;
    private final WorldPoint northEast;

    public RectangularArea(WorldPoint southWest, WorldPoint northEast)
    {
        this.southWest = southWest;
        this.northEast = northEast;
    }

    public boolean contains(WorldPoint point)
    {
        return point.getPlane() == southWest.getPlane()
                && point.getX() >= southWest.getX() && point.getX() <= northEast.getX()
                && point.getY() >= southWest.getY() && point.getY() <= northEast.getY();
    }
}
