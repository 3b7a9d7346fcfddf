package callback;

import java.util.UUID;

import app.ble.GattService;

/** Told when a reader service starts on, or leaves, the GATT server. */
public interface ServiceCallbacks {

    void onServiceStarted(UUID uuid, boolean success);

    void onServiceStopped(GattService service, boolean success);
}
