package squire.hunter.trap;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;

// Chinchompa hunting areas, each with the tiles its box traps are laid on
public enum TileArea {
    /**
     * The first point is where the player goes. The six tiles after it are filled in listed order,
     * so reordering them changes which tiles low levels use.
     */
    GREY_CHINCHOMPAS(new WorldPoint(2335, 3587, 0),
            new WorldPoint(2334, 3587, 0), new WorldPoint(2336, 3587, 0), new WorldPoint(2335, 3589, 0),
            new WorldPoint(2333, 3589, 0), new WorldPoint(2337, 3589, 0), new WorldPoint(2335, 3585, 0)),
    RED_CHINCHOMPAS(new WorldPoint(2556, 2935, 0),
            new WorldPoint(2557, 2935, 0), new WorldPoint(2555, 2935, 0), new WorldPoint(2556, 2937, 0),
            new WorldPoint(2554, 2937, 0), new WorldPoint(2558, 2937, 0), new WorldPoint(2556, 2933, 0)),
    BLACK_CHINCHOMPAS(new WorldPoint(3142, 3771, 0),
            new WorldPoint(3141, 3771, 0), new WorldPoint(3143, 3771, 0), new WorldPoint(3142, 3773, 0),
            new WorldPoint(3140, 3773, 0), new WorldPoint(3144, 3773, 0), new WorldPoint(3142, 3769, 0));

    @Getter
    private final WorldPoint location;
    private final WorldPoint[] trapTiles;

    TileArea(WorldPoint location, WorldPoint... trapTiles) {
        this.location = location;
        this.trapTiles = trapTiles;
    }

    // The first tiles, as many as traps may stand
    public List<WorldPoint> getTrapTiles(int max) {
        // Returns a fixed-size view of the enum's own array, so setting an element writes through.
        // A max above six gives all six tiles, and a negative max throws.
        return Arrays.asList(trapTiles).subList(0, Math.min(max, trapTiles.length));
    }
}
