// Stand-in for the game client's API: the local player, read from the stand-in game world.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import standin.GameWorld;

public class Player
{
    public WorldPoint getWorldLocation()
    {
        return GameWorld.current.playerLocation;
    }

    public int getAnimation()
    {
        return GameWorld.current.animation;
    }

    public int getAnimationFrame()
    {
        return GameWorld.current.animationFrame;
    }

    public boolean isAnimating()
    {
        return getAnimation() != -1;
    }

    public boolean isMoving()
    {
        return GameWorld.current.moving;
    }

    public int distanceTo(WorldPoint point)
    {
        return getWorldLocation().distanceTo(point);
    }
}
