package login;

/**
 * Holds a single boolean flag.
 */
public class Flag {

    /**
     * Public and mutable, so callers may change it directly.
     */
    public boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
