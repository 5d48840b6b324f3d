// Stand-in for the game client's API: the world the player is on is the stand-in game world.
package net.unethicalite.api.game;

import standin.GameWorld;

public class Worlds
{
    public static GameWorld getCurrentWorld()
    {
        return GameWorld.current;
    }
}
