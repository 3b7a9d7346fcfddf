package app.calendar;

/**
 * Range state of a cell.
 */
public enum RangeState {

    /**
     * Default range state (no range selected)
     */
    NONE,
    /**
     * Cell is part of the first day of a range
     */
    FIRST,
    /**
     * Cell is part of the middle of a range
     */
    MIDDLE,
    /**
     * Cell is part of the last day of a range
     */
    LAST;

    /**
     * Returns a new array of all RangeState values
     */
    public static RangeState[] allValues() {
        // Builds a new array on every call, so a caller can change its copy without affecting
        // other callers.
        return new RangeState[] {NONE, FIRST, MIDDLE, LAST};
    }
}
