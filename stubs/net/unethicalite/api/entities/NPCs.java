// Stand-in for the game client's API: finds characters of the stand-in game world.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import standin.GameWorld;

public class NPCs
{
    public static NPC getNearest(WorldPoint to, Predicate<NPC> filter)
    {
        return GameWorld.current.npcs.stream().filter(filter)
                .min(Comparator.comparingInt(npc -> npc.getWorldLocation().distanceTo(to))).orElse(null);
    }
}
