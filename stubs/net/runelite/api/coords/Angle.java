// Stand-in for the game client's API: an orientation in the game's units (2048 a turn, 0 facing south).
package net.runelite.api.coords;

public class Angle
{
    public enum Direction
    {
        SOUTH, WEST, NORTH, EAST
    }

    private final int angle;

    public Angle(int angle)
    {
        this.angle = angle;
    }

    public Direction getNearestDirection()
    {
        return Direction.values()[Math.round((angle & 2047) / 512f) % 4];
    }
}
