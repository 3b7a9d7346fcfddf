package family;

/**
 * Posted when a nominee was added, edited or changed, so the family list can load again.
 */
public class FamilyNotifyEvent {
    private final boolean refresh;

    public FamilyNotifyEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
