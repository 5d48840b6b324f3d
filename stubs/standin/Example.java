// Stand-in for the game client: starts the plug-in on a scenario file, acts the scenario out on the stand-in
// game world, prints what the plug-in asks on each tick, then draws its overlays into a PNG.
//   usage: Example SCENARIO [PNG]   (PNG defaults to overlay.png)
// Scenario lines, '#' starts a comment, '_' stands for a space inside a name or an action:
//   config KEY VALUE                          a setting of the plug-in
//   player X Y PLANE                          the player's tile
//   animation ID [FRAME]                      the player's animation (-1: none)
//   moving true|false                         whether the player is moving
//   run on|off ENERGY                         run and run energy
//   level SKILL N                             a skill level
//   wilderness LEVEL [pk]                     the wilderness level, pk: on a PK world
//   item ID NAME [ACTION,...]                 an inventory item
//   object ID NAME X Y PLANE [ORIENTATION SIZE [ACTION,...]]   a scene object
//   spawn ID NAME X Y PLANE [ORIENTATION SIZE [ACTION,...]]    takes the place of the tile's objects, and is posted
//   ground ID X Y PLANE                       an item lying on a tile
//   npc NAME X Y PLANE [player]               a character, player: interacting with the player
//   xp SKILL                                  an experience drop
//   tick N                                    N game ticks
package standin;

import gg.normetro.hunter.SquireHunter;
import gg.normetro.hunter.SquireHunterConfig;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.plugins.PluginLoader;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.events.ExperienceGained;

public class Example
{
    private final PluginLoader client = new PluginLoader();
    private final GameWorld world = GameWorld.current;
    private SquireHunter plugin;
    private int ticks;

    public static void main(String[] args) throws Exception
    {
        if (args.length == 0)
        {
            System.err.println("usage: Example SCENARIO [PNG]");
            System.exit(2);
        }
        List<String> lines = Files.readAllLines(Path.of(args[0]));
        Example example = new Example();
        try
        {
            example.run(lines, args.length > 1 ? args[1] : "overlay.png");
        }
        catch (IllegalArgumentException e)
        {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    private void run(List<String> lines, String png) throws Exception
    {
        plugin = client.load(SquireHunter.class);
        String group = SquireHunterConfig.class.getAnnotation(ConfigGroup.class).value();
        // Every config line takes effect before the plug-in starts, wherever it stands in the
        // file.
        for (int i = 0; i < lines.size(); i++)
        {
            String[] words = words(lines.get(i));
            if (words.length > 0 && words[0].equals("config"))
            {
                if (words.length < 3)
                {
                    throw new IllegalArgumentException("line " + (i + 1) + ": missing value: " + lines.get(i));
                }
                client.getConfigManager().setConfiguration(group, words[1], words[2]);
            }
        }
        client.start(plugin);
        for (int i = 0; i < lines.size(); i++)
        {
            try
            {
                act(words(lines.get(i)));
            }
            catch (NumberFormatException | IndexOutOfBoundsException e)
            {
                throw new IllegalArgumentException("line " + (i + 1) + ": missing or bad number: " + lines.get(i));
            }
            catch (IllegalArgumentException e)
            {
                throw new IllegalArgumentException("line " + (i + 1) + ": " + e.getMessage() + ": " + lines.get(i));
            }
        }
        // Overlays are drawn once, after the last line, all from the image's corner; the client
        // draws them every frame at their positions.
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        for (OverlayPanel overlay : client.getOverlayManager().getOverlays())
        {
            overlay.render(graphics);
        }
        graphics.dispose();
        ImageIO.write(image, "png", new File(png));
        client.stop(plugin);
    }

    private void act(String[] w) throws Exception
    {
        if (w.length == 0)
        {
            return;
        }
        switch (w[0])
        {
            case "config":
                break;
            case "player":
                world.playerLocation = point(w, 1);
                break;
            case "animation":
                world.animation = Integer.parseInt(w[1]);
                world.animationFrame = w.length > 2 ? Integer.parseInt(w[2]) : 0;
                break;
            case "moving":
                world.moving = Boolean.parseBoolean(w[1]);
                break;
            case "run":
                world.runEnabled = w[1].equals("on");
                world.runEnergy = Integer.parseInt(w[2]);
                break;
            case "level":
                world.levels.put(Skill.valueOf(w[1]), Integer.parseInt(w[2]));
                break;
            case "wilderness":
                world.wildyLevel = Integer.parseInt(w[1]);
                world.pkWorld = w.length > 2 && w[2].equals("pk");
                break;
            case "item":
                world.inventory.add(new Item(Integer.parseInt(w[1]), name(w[2]), actions(w, 3)));
                break;
            case "object":
            case "spawn":
                GameObject object = new GameObject(Integer.parseInt(w[1]), name(w[2]), point(w, 3),
                        w.length > 6 ? Integer.parseInt(w[6]) : 0, w.length > 7 ? Integer.parseInt(w[7]) : 1, actions(w, 8));
                if (w[0].equals("spawn"))
                {
                    world.objects.removeIf(other -> other.getWorldLocation().equals(object.getWorldLocation()));
                    world.objects.add(object);
                    client.getEventBus().post(new GameObjectSpawned(object));
                }
                else
                {
                    world.objects.add(object);
                }
                break;
            case "ground":
                world.groundItems.add(new TileItem(Integer.parseInt(w[1]), point(w, 2)));
                break;
            case "npc":
                world.npcs.add(new NPC(name(w[1]), point(w, 2), w.length > 5 && w[5].equals("player") ? world.player : null));
                break;
            case "xp":
                client.getEventBus().post(new ExperienceGained(Skill.valueOf(w[1])));
                break;
            case "tick":
                for (int n = Integer.parseInt(w[1]); n > 0; n--)
                {
                    tick();
                }
                break;
            default:
                throw new IllegalArgumentException("unknown command");
        }
    }

    private void tick()
    {
        int asked = world.requests.size();
        client.getEventBus().post(new GameTick());
        System.out.println("tick " + ++ticks + " | " + plugin.getManager().getCurrentTask() + " | "
                + world.requests.subList(asked, world.requests.size()));
    }

    private static String[] words(String line)
    {
        String text = line.replaceAll("#.*", "").trim();
        return text.isEmpty() ? new String[0] : text.split("\\s+");
    }

    private static WorldPoint point(String[] w, int from)
    {
        return new WorldPoint(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private static String[] actions(String[] w, int index)
    {
        return w.length > index ? name(w[index]).split(",") : new String[0];
    }

    private static String name(String word)
    {
        return word.replace('_', ' ');
    }
}
