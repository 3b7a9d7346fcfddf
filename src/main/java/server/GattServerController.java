package server;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import app.ble.GattService;

/** Runs reader services on the phone's GATT server, opened on the first service added. */
public class GattServerController {
    private final Context context;
    private final BluetoothManager manager;
    private final BluetoothGattServerCallback callback;
    private BluetoothGattServer server;

    public GattServerController(Context context, BluetoothGattServerCallback callback) {
        this.context = context;
        this.manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.callback = callback;
    }

    /** Whether Bluetooth is there and on. */
    public boolean isEnabled() {
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean addService(GattService service) {
        if (!isEnabled()) {
            return false;
        }
        if (server == null) {
            server = manager.openGattServer(context, callback);
        }
        return server != null && server.addService(service.getService());
    }

    public boolean removeService(GattService service) {
        return server != null && server.removeService(service.getService());
    }
}
