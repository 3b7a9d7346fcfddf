package logout;

/**
 * Posted when the user has logged out; enabled tells listeners to act on it.
 */
public class LogoutEvent {

    private final boolean enabled;

    public LogoutEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
