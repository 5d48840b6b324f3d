// Stand-in for the game client's API: the event posted on an experience drop.
package net.unethicalite.api.events;

import lombok.Value;
import net.runelite.api.Skill;

@Value
public class ExperienceGained
{
    Skill skill;
}
