/*
 * Tracks one placed trap: its tile, its object id, its state, which starts at OPEN, and the time
 * it was placed. getElapsedRatio measures that age against the one-minute TIMEOUT, and resetTimer
 * starts the count again from now.
 */
package squire.hunter.trap;

import java.time.Duration;
import java.time.Instant;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;

public class TrapEntry {

    @Getter
    private Instant placedAt;

    @Getter
    @Setter
    private TrapState state = TrapState.OPEN;

    public static final Duration TIMEOUT = Duration.ofMinutes(1);
    private final WorldPoint location;
    @Getter
    @Setter
    private int objectId;

    public TrapEntry(GameObject object) {
        this.placedAt = Instant.now();
        this.objectId = object.getId();
        this.location = object.getWorldLocation();
    }

    public void resetTimer() {
        this.placedAt = Instant.now();
    }

    // Share of TIMEOUT passed since placedAt, capped at 1.0
    public double getElapsedRatio() {
        var elapsed = Duration.between(placedAt, Instant.now());
        // For example, 30 seconds gives 30000 / 60000 = 0.5, while 90 seconds reaches TIMEOUT and
        // gives 1.0.
        return elapsed.compareTo(TIMEOUT) < 0 ? (double) elapsed.toMillis() / TIMEOUT.toMillis() : 1.0;
    }

    public WorldPoint getLocation() {
        return location;
    }
}
