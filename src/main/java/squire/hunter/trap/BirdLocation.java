package squire.hunter.trap;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;

// Bird hunting spots, each with the tiles its snares are laid on
public enum BirdLocation {
    /**
     * The first point is where the player goes. The rest are snare spots, and their order decides
     * which spots are used when fewer traps may stand.
     */
    CRIMSON_SWIFTS(new WorldPoint(2607, 2926, 0),
            new WorldPoint(2606, 2926, 0), new WorldPoint(2608, 2926, 0), new WorldPoint(2607, 2924, 0),
            new WorldPoint(2605, 2924, 0), new WorldPoint(2609, 2924, 0)),
    CERULEAN_TWITCHES(new WorldPoint(2730, 3775, 0),
            new WorldPoint(2729, 3775, 0), new WorldPoint(2731, 3775, 0), new WorldPoint(2730, 3773, 0),
            new WorldPoint(2728, 3773, 0), new WorldPoint(2732, 3773, 0)),
    GOLDEN_WARBLERS(new WorldPoint(3405, 3145, 0),
            new WorldPoint(3404, 3145, 0), new WorldPoint(3406, 3145, 0), new WorldPoint(3405, 3143, 0),
            new WorldPoint(3403, 3143, 0), new WorldPoint(3407, 3143, 0));

    @Getter
    private final WorldPoint position;
    private final WorldPoint[] trapSpots;

    BirdLocation(WorldPoint position, WorldPoint... trapSpots) {
        this.position = position;
        this.trapSpots = trapSpots;
    }

    // The first spots, as many as traps may stand
    public List<WorldPoint> getTrapSpots(int max) {
        // Returns a fixed-size view of the enum's own array, so setting an element writes through.
        // A max of zero gives an empty list, and a negative max throws.
        return Arrays.asList(trapSpots).subList(0, Math.min(max, trapSpots.length));
    }
}
