// Stand-in for the game client's API: the local player of the stand-in game world.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import standin.GameWorld;

public class Players
{
    public static Player getLocal()
    {
        return GameWorld.current.player;
    }
}
