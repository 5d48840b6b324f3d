// Stand-in for the game client's API: records the walking the plug-in asks for; the player does not move.
package net.unethicalite.api.movement;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import standin.GameWorld;

public class Movement
{
    public static boolean shouldWalk()
    {
        return !GameWorld.current.moving;
    }

    public static void walkTo(WorldPoint destination)
    {
        GameWorld.current.record("walk", destination, null);
    }

    public static void walkTo(WorldPoint destination, boolean localRegion)
    {
        walkTo(destination);
    }

    public static void setDestination(int sceneX, int sceneY)
    {
        GameWorld.current.record("destination", new LocalPoint(sceneX, sceneY), null);
    }

    public static boolean isRunEnabled()
    {
        return GameWorld.current.runEnabled;
    }

    public static int getRunEnergy()
    {
        return GameWorld.current.runEnergy;
    }

    public static void toggleRun()
    {
        // Only recorded: runEnabled stays as set, where in the game toggling flips run on or off.
        GameWorld.current.record("toggle run", null, null);
    }
}
