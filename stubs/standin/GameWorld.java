// Stand-in for the game: the world that the client stand-ins read, filled by the tests and the example, and the
// list of what the plug-in asked of the client, in order. It carries no game rules.
package standin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import lombok.Value;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;

public class GameWorld
{
    public static GameWorld current = new GameWorld();

    public final Player player = new Player();
    public WorldPoint playerLocation = new WorldPoint(0, 0, 0);
    public int animation = -1;
    public int animationFrame;
    public boolean moving;
    public boolean runEnabled;
    public int runEnergy;
    public int wildyLevel;
    public boolean pkWorld;
    public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    public final List<Item> inventory = new ArrayList<>();
    public final List<GameObject> objects = new ArrayList<>();
    public final List<TileItem> groundItems = new ArrayList<>();
    public final List<NPC> npcs = new ArrayList<>();
    public final List<Request> requests = new ArrayList<>();

    // What the plug-in asked: interact, use, drop, walk, destination or toggle run
    @Value
    public static class Request
    {
        String kind;
        Object target;
        Object detail;

        @Override
        public String toString()
        {
            return kind + (target == null ? "" : " " + target) + (detail == null && !kind.equals("interact") ? "" : " [" + detail + "]");
        }
    }

    public boolean isAllPkWorld()
    {
        return pkWorld;
    }

    public void record(String kind, Object target, Object detail)
    {
        requests.add(new Request(kind, target, detail));
    }
}
