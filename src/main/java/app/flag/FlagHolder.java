/*
 * Immutable holder of one enabled flag, fixed at construction.
 */
package app.flag;

public class FlagHolder {
    /**
     * 是否有效
     */
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
