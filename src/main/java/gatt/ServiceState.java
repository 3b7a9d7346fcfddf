package gatt;

/** Where a GATT service stands: registered, waiting for Bluetooth, running on the GATT server, or stopped. */
public enum ServiceState {
    Init,
    PreEnabled,
    PreEnabled_No_BLE,
    Enabled,
    Disabled
}
