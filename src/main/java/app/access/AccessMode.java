/*
 * Holds a fixed set of access modes, each with a level number and active and legacy flags. They
 * are collected in MODES in level order, so MODES[level] is the matching constant.
 */
package app.access;

public class AccessMode {
    public static final AccessMode MODE_0 = new AccessMode(0,  true, false);
    @Deprecated
    public static final AccessMode MODE_1 = new AccessMode(1,  true,  true);
    public static final AccessMode MODE_2 = new AccessMode(2, false, false);
    public static final AccessMode MODE_3 = new AccessMode(3,  true, false);
    public static final AccessMode MODE_4 = new AccessMode(4,  true, false);
    /**
     * Only MODE_1 is legacy, and only MODE_2 is inactive.
     */
    public static final AccessMode[] MODES = {
        MODE_0, MODE_1, MODE_2, MODE_3, MODE_4
    };
    
    public final int level;
    public final boolean active;
    public final boolean legacy;
    
    public AccessMode(int level, boolean active, boolean legacy) {
        this.level = level;
        this.active = active;
        this.legacy = legacy;
    }
}
