/*
 * Holds one boolean fixed at construction, readable through the public field or isEnabled.
 */
package model.flag;

public class Flag {


    public final boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
