/**
 * Holds fixed game settings as static methods that return constants: demo, paused and locked are
 * off, sound and active are on, cell size is 6, and max count is 8.
 */
public final class GameFlags {

    public static final boolean isDemo() {return false;}
    public static final int defaultValue() {return 0;}
    public static final boolean isSoundOn() {return true;}
    public static final boolean isPaused() {return false;}
    public static final boolean isLocked() {return false;}
    public static final boolean isActive() {return true;}
    public static final byte cellSize() {return 6;}
    public static final byte maxCount() {return 8;}

}
