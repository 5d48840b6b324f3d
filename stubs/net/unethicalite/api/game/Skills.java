// Stand-in for the game client's API: the skill levels of the stand-in game world.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import standin.GameWorld;

public class Skills
{
    public static int getLevel(Skill skill)
    {
        return GameWorld.current.levels.getOrDefault(skill, 1);
    }
}
