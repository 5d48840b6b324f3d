package squire.hunter.trap;

// The hunting methods
public enum TrapType {
    /**
     * Tests select methods by these constant names, so renaming one breaks stored settings.
     */
    BIRDS,
    CHINS,
    SALLIES,
    PITFALL
}
