package squire.hunter.trap;

/**
 * A recorded trap's state follows the id of the object spawned on its tile.
 */
public enum TrapState {
    OPEN,
    TRANSITION,
    FULL,
    EMPTY
}
