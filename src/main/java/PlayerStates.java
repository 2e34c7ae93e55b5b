public final class PlayerStates {

    public static boolean active = false;

    // Player state names, built but never used
    static {
        // This local array goes out of scope when the block ends and has no effect.
        String[] stateNames = {"CLOSED", "UNREALIZED", "REALIZED", "PREFETCHED", "STARTED"};
    }

    public static boolean isSeekable() {
        return false;
    }
}
