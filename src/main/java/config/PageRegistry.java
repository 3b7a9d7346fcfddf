package config;

/** The Bluetooth role a reader service is registered for. */
public enum PageRegistry {
    BLE_Peripheral,
    BLE_Central
}
