// Stand-in for the game client's API: a non-player character of the stand-in game world.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import standin.GameWorld;

@Getter
public class NPC
{
    private final String name;
    private final WorldPoint worldLocation;
    private final Player interacting;

    public NPC(String name, WorldPoint worldLocation, Player interacting)
    {
        this.name = name;
        this.worldLocation = worldLocation;
        this.interacting = interacting;
    }

    public int distanceTo(Player player)
    {
        return worldLocation.distanceTo(player.getWorldLocation());
    }

    public void interact(String action)
    {
        // Only records the action here; the real client sends it to the game.
        GameWorld.current.record("interact", this, action);
    }

    @Override
    public String toString()
    {
        return name + " at " + worldLocation;
    }
}
