package permissionresult;

import com.selvivan.framework.util.EventBusUtils;

/**
 * Tells the rest of the app, over EventBus, how a runtime permission request of the room-key page
 * ended. The posted object is an instance of this class.
 */
public class PermissionResultNotifier {
    private final boolean granted;

    private PermissionResultNotifier(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }

    public static void onGranted() {
        EventBusUtils.post(new PermissionResultNotifier(true));
    }

    public static void onDenied() {
        EventBusUtils.post(new PermissionResultNotifier(false));
    }
}
