package gg.normetro.hunter;

import static gg.normetro.hunter.Hunting.tile;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class TaskRunningTest
{
    private static final WorldPoint SPOT = tile(2606, 2926);

    @Test
    void higherPriorityRunsFirstAndABlockingTaskEndsThePass() throws Exception
    {
        Hunting hunting = new Hunting("method", "BIRDS");
        hunting.world.playerLocation = SPOT;
        hunting.tick(1);
        hunting.spawn(new GameObject(9345, "Bird snare", SPOT, 0, 1));
        GameObject collapsed = new GameObject(9344, "Bird snare", SPOT, 0, 1);
        // A collapsed snare on the spot, with a snare item lying on the next tile.
        hunting.spawn(collapsed);
        hunting.world.groundItems.add(new TileItem(10006, SPOT.dx(1)));

        hunting.tick(1);
        // Only the reset happened. It outranks the pick-up and is blocking, so the pass ended
        // there.
        assertEquals(List.of(collapsed), hunting.asked("interact"));
        assertEquals("Resetting bird snare", hunting.plugin.getManager().getCurrentTask());
    }

    @Test
    void aNonBlockingTaskLetsTheRestRunAndOtherMethodsTasksDoNothing() throws Exception
    {
        Hunting hunting = new Hunting("method", "CHINS");
        hunting.world.playerLocation = SPOT;
        TileItem snare = new TileItem(10006, SPOT.dx(1));
        Item meat = new Item(9978, "Raw bird meat");
        hunting.world.groundItems.add(snare);
        hunting.world.inventory.add(meat);
        hunting.tick(1);
        // With chins selected, the bird tasks do nothing.
        assertTrue(hunting.world.requests.isEmpty());

        hunting.set("method", "BIRDS");
        hunting.tick(1);
        // Pick-up and drop both ran in one tick, so neither is blocking. The current task names
        // the later one.
        assertEquals(List.of(snare, meat), hunting.asked("interact"));
        assertEquals("Dropping Items", hunting.plugin.getManager().getCurrentTask());
    }

    @Test
    void sleepLetsTicksPassWithNoTaskRun() throws Exception
    {
        Hunting hunting = new Hunting("method", "PITFALL");
        hunting.world.animation = 3067;
        // This animation makes the first tick call sleep.
        hunting.tick(1);
        Item fur = new Item(10095, "Larupia fur");
        hunting.world.inventory.add(fur);

        hunting.tick(4);
        assertTrue(hunting.world.requests.isEmpty());
        hunting.tick(1);
        // Four ticks pass with no request, and the fifth drops the fur.
        assertEquals(List.of(fur), hunting.asked("drop"));
    }
}
