package gg.normetro.hunter;

import static gg.normetro.hunter.Hunting.tile;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

import squire.hunter.trap.BirdLocation;
import squire.hunter.trap.HunterTraps;
import squire.hunter.trap.TrapEntry;
import squire.hunter.trap.TrapState;

class HunterTrapsTest
{
    private static final WorldPoint HERE = tile(2557, 2935);

    @Test
    void aTrapLaidOnThePlayersTileIsRecordedNotOneElsewhere() throws Exception
    {
        Hunting hunting = new Hunting();
        hunting.world.playerLocation = HERE;
        // The player's tile is set before the spawns. Only a trap laid there is recorded, and one
        // two tiles off is ignored.
        hunting.tick(1);
        hunting.spawn(new GameObject(9380, "Box trap", HERE.dx(2), 0, 1));
        assertTrue(hunting.traps().getTraps().isEmpty());

        hunting.spawn(new GameObject(9380, "Box trap", HERE, 0, 1));
        assertEquals(Set.of(HERE), hunting.traps().getTraps().keySet());
    }

    @Test
    void aNetTrapIsRecordedOnTheTileItsOrientationPointsTo() throws Exception
    {
        Hunting hunting = new Hunting();
        hunting.world.playerLocation = HERE;
        hunting.tick(1);
        // Three orientations on one tile record three different tiles: one west, one south and the
        // tile itself.
        hunting.spawn(new GameObject(9343, "Net trap", HERE, 512, 1));
        hunting.spawn(new GameObject(9343, "Net trap", HERE, 0, 1));
        hunting.spawn(new GameObject(9343, "Net trap", HERE, 1024, 1));
        assertEquals(Set.of(HERE.dx(-1), HERE.dy(-1), HERE), hunting.traps().getTraps().keySet());
    }

    @Test
    void spawnedObjectsMoveARecordedTrap() throws Exception
    {
        Hunting hunting = new Hunting();
        // Recorded directly. Later spawns on the same tile then change this entry's state.
        TrapEntry trap = hunting.record(new GameObject(9345, "Bird snare", HERE, 0, 1), 0);
        hunting.spawn(new GameObject(9347, "Bird snare", HERE, 0, 1));
        assertEquals(TrapState.TRANSITION, trap.getState());
        hunting.spawn(new GameObject(9348, "Bird snare", HERE, 0, 1));
        assertEquals(TrapState.FULL, trap.getState());
        // A box trap id still moves a snare entry, because the state follows the object id, not
        // the trap's kind.
        hunting.spawn(new GameObject(9385, "Box trap", HERE, 0, 1));
        assertEquals(TrapState.EMPTY, trap.getState());
    }

    @Test
    void aTrapIsDroppedWhenItsTileEmptiesTurnsBackIntoAYoungTreeOrItGrowsTooOld() throws Exception
    {
        Hunting hunting = new Hunting();
        // Twice TIMEOUT plus five seconds, well past the age at which an entry is dropped.
        long tooOld = TrapEntry.TIMEOUT.multipliedBy(2).getSeconds() + 5;
        // Recorded with no object standing on its tile, so it is dropped.
        hunting.record(new GameObject(9380, "Box trap", HERE, 0, 1), 0);
        GameObject standing = new GameObject(9380, "Box trap", HERE.dx(1), 0, 1);
        hunting.world.objects.add(standing);
        // Object still standing and young, so it is the only entry kept.
        hunting.record(standing, 0);
        // The tile now holds a young tree, so the net trap entry is dropped.
        hunting.world.objects.add(new GameObject(8732, "Young tree", HERE.dx(2), 0, 1));
        hunting.record(new GameObject(9343, "Net trap", HERE.dx(2), 0, 1), 0);
        GameObject old = new GameObject(9380, "Box trap", HERE.dx(3), 0, 1);
        hunting.world.objects.add(old);
        // Object still standing but too old, so it is dropped.
        hunting.record(old, tooOld);

        hunting.tick(1);
        assertEquals(Set.of(HERE.dx(1)), hunting.traps().getTraps().keySet());
    }

    @Test
    void elapsedRatioIsCappedAtOne() throws Exception
    {
        Hunting hunting = new Hunting();
        // Six seconds reading 0.1 implies a 60-second span. Six hundred seconds is far past it and
        // reads exactly 1.0.
        TrapEntry fresh = hunting.record(new GameObject(9380, "Box trap", HERE, 0, 1), 6);
        TrapEntry old = hunting.record(new GameObject(9380, "Box trap", HERE.dx(1), 0, 1), 600);
        assertEquals(0.1, fresh.getElapsedRatio(), 0.01);
        assertEquals(1.0, old.getElapsedRatio());
    }

    @Test
    void trapsAllowedRiseWithHunterLevelAndInTheWildernessOffPkWorlds() throws Exception
    {
        Hunting hunting = new Hunting("method", "CHINS");
        hunting.world.inventory.add(new Item(10008, "Box trap"));
        // Two traps already stand, so the check fails once no third may be laid.
        hunting.record(new GameObject(9380, "Box trap", HERE, 0, 1), 0);
        hunting.record(new GameObject(9380, "Box trap", HERE.dx(1), 0, 1), 0);
        HunterTraps traps = hunting.traps();

        // Level 39 allows two traps. The wilderness adds one except on PK worlds, and level 40
        // allows three outside it.
        hunting.world.levels.put(Skill.HUNTER, 39);
        assertFalse(traps.hasRequiredItems());
        hunting.world.wildyLevel = 5;
        assertTrue(traps.hasRequiredItems());
        hunting.world.pkWorld = true;
        assertFalse(traps.hasRequiredItems());
        hunting.world.wildyLevel = 0;
        hunting.world.levels.put(Skill.HUNTER, 40);
        assertTrue(traps.hasRequiredItems());
    }

    @Test
    void eachMethodNeedsItsOwnItems() throws Exception
    {
        Hunting hunting = new Hunting();
        HunterTraps traps = hunting.traps();
        hunting.world.inventory.add(new Item(10008, "Box trap"));
        hunting.world.inventory.add(new Item(303, "Small fishing net"));
        // Birds, the default method, need a bird snare. Chins need a box trap, sallies a net and a
        // rope, and these items do not meet pitfall's needs.
        assertFalse(traps.hasRequiredItems());
        hunting.set("method", "CHINS");
        assertTrue(traps.hasRequiredItems());
        hunting.set("method", "SALLIES");
        assertFalse(traps.hasRequiredItems());
        hunting.world.inventory.add(new Item(954, "Rope"));
        assertTrue(traps.hasRequiredItems());
        hunting.world.inventory.add(new Item(10006, "Bird snare"));
        hunting.set("method", "PITFALL");
        assertFalse(traps.hasRequiredItems());
        hunting.set("method", "BIRDS");
        assertTrue(traps.hasRequiredItems());
    }

    @Test
    void theNearestFreeSpotSkipsTakenOnesAndThoseBeyondTheTrapsAllowed() throws Exception
    {
        Hunting hunting = new Hunting();
        WorldPoint first = BirdLocation.CRIMSON_SWIFTS.getTrapSpots(1).get(0);
        hunting.world.playerLocation = first.dy(1);
        hunting.record(new GameObject(9345, "Bird snare", first, 0, 1), 0);
        HunterTraps traps = hunting.traps();
        // At the starting level only one snare may stand, and that spot is taken.
        assertNull(traps.findEmptyTile(BirdLocation.CRIMSON_SWIFTS));

        hunting.world.levels.put(Skill.HUNTER, 99);
        // Level 99 opens further spots. The second spot is the nearest free one to the player.
        assertEquals(BirdLocation.CRIMSON_SWIFTS.getTrapSpots(2).get(1), traps.findEmptyTile(BirdLocation.CRIMSON_SWIFTS));
    }
}
