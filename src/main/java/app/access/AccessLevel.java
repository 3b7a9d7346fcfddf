/*
 * Defines a fixed ladder of access levels, each with a rank and a skippable flag, and moves
 * between them through the LEVELS array. Ranks 0 to 9 alternate between non-skippable and
 * skippable, and rank 10 has a non-skippable entry followed by a skippable one. isBefore orders
 * levels by rank, next moves only from non-skippable levels, and previous moves only from
 * skippable ones.
 */
package app.access;

/**
 * Access levels.
 */
public class AccessLevel {
    public static final AccessLevel LEVEL_0  = new AccessLevel( 0, false);
    public static final AccessLevel LEVEL_1  = new AccessLevel( 1,  true);
    public static final AccessLevel LEVEL_2  = new AccessLevel( 2, false);
    public static final AccessLevel LEVEL_3  = new AccessLevel( 3,  true);
    public static final AccessLevel LEVEL_4  = new AccessLevel( 4, false);
    public static final AccessLevel LEVEL_5  = new AccessLevel( 5,  true);
    public static final AccessLevel LEVEL_6  = new AccessLevel( 6, false);
    public static final AccessLevel LEVEL_7  = new AccessLevel( 7,  true);
    public static final AccessLevel LEVEL_8  = new AccessLevel( 8, false);
    public static final AccessLevel LEVEL_9  = new AccessLevel( 9,  true);
    public static final AccessLevel LEVEL_10A= new AccessLevel(10, false);
    public static final AccessLevel LEVEL_10B= new AccessLevel(10,  true);
    /**
     * Each constant's index equals its rank, except LEVEL_10B, which sits at index 11 after
     * LEVEL_10A.
     */
    public static final AccessLevel[] LEVELS = {
        LEVEL_0, LEVEL_1,
        LEVEL_2, LEVEL_3,
        LEVEL_4, LEVEL_5,
        LEVEL_6, LEVEL_7,
        LEVEL_8, LEVEL_9,
        LEVEL_10A, LEVEL_10B,
    };
    
    public final int rank;
    public final boolean skippable;
    
    public AccessLevel(int rank, boolean skippable) {
        this.rank = rank;
        this.skippable = skippable;
    }
    
    /**
     * The LEVEL_9 test compares references, so only that constant gets the exception. For example,
     * LEVEL_10A.isBefore(LEVEL_10B) is true but the reverse is false.
     */
    public boolean isBefore(AccessLevel another) {
        final int here = this.rank;
        final int that = another.rank;
        // an equal rank only counts for non-skippable levels and for LEVEL_9
        return (
            here < that ||
            ((skippable == false || LEVEL_9 == this) && here == that)
        );
    }
    
    /**
     * Indexes LEVELS by rank plus one, so LEVEL_8 yields LEVEL_9 and LEVEL_10A yields LEVEL_10B.
     */
    public AccessLevel next() {
        if (this.skippable == false) {
            return LEVELS[rank + 1];
        } else {
            return this;
        }
    }
    
    /**
     * Takes the entry just below this rank and falls back to LEVEL_0 when that entry is also
     * skippable. LEVEL_3 yields LEVEL_2, and LEVEL_10B, whose lower neighbour LEVEL_9 is
     * skippable, yields LEVEL_0.
     */
    public AccessLevel previous() {
        if (this.skippable == true) {
            AccessLevel previous = LEVELS[rank - 1];
            if (previous.skippable == false) {
                return previous;
            } else {
                return LEVEL_0;
            }
        } else {
            return this;
        }
    }
}
