/*
 * Immutable wrapper around one boolean, readable by field or getter.
 */
package app.flags;

public class EnabledFlag {
    public final boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
