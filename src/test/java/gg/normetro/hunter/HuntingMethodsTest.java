package gg.normetro.hunter;

import static gg.normetro.hunter.Hunting.tile;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

import squire.hunter.trap.BirdLocation;
import squire.hunter.trap.TileArea;
import squire.hunter.trap.TrapEntry;
import squire.hunter.trap.TrapState;

class HuntingMethodsTest
{
    @Test
    void birdSnaresAreLaidOnFreeSpotsAndFullOnesChecked() throws Exception
    {
        Hunting hunting = new Hunting("method", "BIRDS", "birdLocation", "GOLDEN_WARBLERS");
        WorldPoint spot = BirdLocation.GOLDEN_WARBLERS.getTrapSpots(1).get(0);
        Item snare = new Item(10006, "Bird snare");
        hunting.world.inventory.add(snare);
        // Eight tiles off the spot, the first tick walks there.
        hunting.world.playerLocation = spot.dx(-8);
        hunting.tick(1);
        assertEquals(List.of(spot), hunting.asked("walk"));

        // the snare lying on the spot is taken once, then the player walks while it is fetched
        TileItem lying = new TileItem(10006, spot);
        hunting.world.groundItems.add(lying);
        hunting.tick(2);
        // The second walk goes to the location's position, not to the spot.
        assertEquals(List.of(spot, BirdLocation.GOLDEN_WARBLERS.getPosition()), hunting.asked("walk"));
        hunting.world.groundItems.clear();
        hunting.world.playerLocation = spot;
        hunting.tick(1);
        hunting.spawn(new GameObject(9345, "Bird snare", spot, 0, 1));
        GameObject caught = new GameObject(9379, "Bird snare", spot, 0, 1);
        // The snare is laid, then replaced by the object checked below.
        hunting.spawn(caught);
        hunting.tick(1);
        // The order is picking up the lying snare, laying the one from the inventory, then
        // checking.
        assertEquals(List.of(lying, snare, caught), hunting.asked("interact"));
        // Task names are compared as exact strings.
        assertEquals("Checking Snare", hunting.plugin.getManager().getCurrentTask());
    }

    @Test
    void onlyThePlayersOwnSnaresAreResetAndChecked() throws Exception
    {
        Hunting hunting = new Hunting("method", "BIRDS");
        WorldPoint here = tile(2600, 2920);
        hunting.world.playerLocation = here;
        GameObject full = new GameObject(9379, "Bird snare", here.dx(5), 0, 1);
        GameObject empty = new GameObject(9344, "Bird snare", here.dy(5), 0, 1);
        hunting.world.objects.addAll(List.of(full, empty,
                new GameObject(9379, "Bird snare", here.dx(1), 0, 1), new GameObject(9344, "Bird snare", here.dy(1), 0, 1)));
        hunting.record(full, 0).setState(TrapState.FULL);
        TrapEntry emptied = hunting.record(empty, 0);
        emptied.setState(TrapState.EMPTY);
        // The first tick resets the empty snare. Setting it back to open leaves only the full one
        // for the second tick.
        hunting.tick(1);
        emptied.setState(TrapState.OPEN);
        hunting.tick(1);
        // The reset came before the check.
        assertEquals(List.of(empty, full), hunting.asked("interact"));
    }

    @Test
    void boxTrapsAreLaidOnFreeTilesAndThoseNearArePickedUp() throws Exception
    {
        Hunting hunting = new Hunting("method", "CHINS", "chinLocation", "GREY_CHINCHOMPAS");
        WorldPoint free = TileArea.GREY_CHINCHOMPAS.getTrapTiles(2).get(1);
        GameObject laid = new GameObject(9380, "Box trap", TileArea.GREY_CHINCHOMPAS.getTrapTiles(1).get(0), 0, 1);
        hunting.world.objects.add(laid);
        hunting.record(laid, 0);
        // Level 20 allows at least two box traps, so the second tile counts as free.
        hunting.world.levels.put(Skill.HUNTER, 20);
        Item boxTrap = new Item(10008, "Box trap");
        hunting.world.inventory.add(boxTrap);
        hunting.world.playerLocation = free.dy(2);
        // Two tiles away the first tick walks. Standing on the tile, the second tick lays the trap
        // from the inventory.
        hunting.tick(1);
        hunting.world.playerLocation = free;
        hunting.tick(1);
        assertEquals(List.of(free), hunting.asked("walk"));
        assertEquals(List.of(boxTrap), hunting.asked("interact"));

        // a box trap lying on the free tile is taken once, then the player walks while it is fetched
        TileItem onTile = new TileItem(10008, free);
        hunting.world.groundItems.add(onTile);
        hunting.world.playerLocation = free.dy(8);
        hunting.tick(2);
        assertEquals(List.of(boxTrap, onTile), hunting.asked("interact"));
        assertEquals(List.of(free, TileArea.GREY_CHINCHOMPAS.getLocation()), hunting.asked("walk"));

        hunting.world.groundItems.clear();
        hunting.world.playerLocation = free;
        hunting.world.inventory.clear();
        TileItem lying = new TileItem(10008, free.dx(3));
        hunting.world.groundItems.add(lying);
        // With no box trap in the inventory, the one lying three tiles away is picked up.
        hunting.tick(1);
        assertEquals(List.of(boxTrap, onTile, lying), hunting.asked("interact"));
    }

    @Test
    void tickManipulationUsesAKnifeOnLogsElseAHerbOnSwampTar() throws Exception
    {
        Hunting hunting = new Hunting("method", "CHINS");
        hunting.world.animation = 5212;
        Item knife = new Item(946, "Knife");
        Item logs = new Item(6332, "Mahogany logs");
        Item herb = new Item(253, "Tarromin");
        Item tar = new Item(1939, "Swamp tar");
        hunting.world.inventory.addAll(List.of(knife, logs, herb, tar));
        // With the setting off, this animation triggers nothing.
        hunting.tick(1);
        assertTrue(hunting.world.requests.isEmpty());

        hunting.set("tickManipulation", true);
        hunting.tick(1);
        hunting.world.inventory.remove(knife);
        // The knife goes first. Once it is gone, the herb is used instead.
        hunting.tick(1);
        assertEquals(List.of(knife, herb), hunting.asked("use"));
        // Each request's detail is the item the first one was used on.
        assertEquals(List.of(logs, tar), hunting.world.requests.stream().map(request -> request.getDetail()).toList());
    }

    // Action lists hold empty (null) slots, as the game's do
    @Test
    void theBoxTrapThatHasWaitedLongestIsResetFirst() throws Exception
    {
        Hunting hunting = new Hunting("method", "CHINS");
        WorldPoint here = tile(2556, 2935);
        GameObject[] shaking = new GameObject[3];
        for (int i = 0; i < 3; i++)
        {
            shaking[i] = new GameObject(9382, "Shaking box", here.dx(i), 0, 1, "Check", null, "Dismantle");
            hunting.world.objects.add(shaking[i]);
        }
        // Ages are 10, 40 and 50 seconds. The entry recorded 50 seconds ago has no state set and
        // is not chosen.
        hunting.record(shaking[0], 10).setState(TrapState.FULL);
        hunting.record(shaking[1], 40).setState(TrapState.EMPTY);
        hunting.record(shaking[2], 50);
        hunting.tick(1);
        assertEquals(List.of(shaking[1]), hunting.asked("interact"));
    }

    @Test
    void netTrapsAreSetOnAYoungTreeNearWithRunOnAndFailedTrapsLooted() throws Exception
    {
        Hunting hunting = new Hunting("method", "SALLIES");
        WorldPoint here = tile(2453, 3219);
        hunting.world.playerLocation = here;
        // Run energy of 80 leads to exactly one toggle-run request.
        hunting.world.runEnergy = 80;
        hunting.world.inventory.addAll(List.of(new Item(303, "Small fishing net", "Drop"), new Item(954, "Rope", "Drop")));
        // Twenty tiles away, this tree is passed over for the one three tiles away.
        hunting.world.objects.add(new GameObject(8990, "Young tree", here.dx(20), 0, 1, "Set-trap", null));
        GameObject tree = new GameObject(8990, "Young tree", here.dx(3), 0, 1, "Set-trap", null);
        hunting.world.objects.add(tree);
        hunting.tick(1);
        assertEquals(List.of(tree), hunting.asked("interact"));
        assertEquals(1, hunting.asked("toggle run").size());

        // Twelve tiles away, the rope is still looted.
        TileItem rope = new TileItem(954, here.dy(12));
        hunting.world.groundItems.add(rope);
        // Cleared so that asked only shows this tick's requests.
        hunting.world.requests.clear();
        hunting.tick(1);
        assertEquals(List.of(rope), hunting.asked("interact"));
        assertEquals("Looting items from a failed trap", hunting.plugin.getManager().getCurrentTask());
    }

    @Test
    void pitfallHuntingDropsTheCatch() throws Exception
    {
        Hunting hunting = new Hunting("method", "PITFALL", "pitfallAnimal", "SABRE_TOOTHED_KYATT");
        Item fur = new Item(10103, "Kyatt fur");
        Item logs = new Item(1511, "Logs");
        hunting.world.inventory.addAll(List.of(logs, fur));
        hunting.tick(1);
        // Everything is dropped in inventory order, the logs as well as the fur.
        assertEquals(List.of(logs, fur), hunting.asked("drop"));
        assertTrue(hunting.world.inventory.isEmpty());
    }
}
