// Stand-in for the game client's API: the wilderness level of the stand-in game world.
package net.unethicalite.api.game;

import standin.GameWorld;

public class Game
{
    public static int getWildyLevel()
    {
        return GameWorld.current.wildyLevel;
    }
}
