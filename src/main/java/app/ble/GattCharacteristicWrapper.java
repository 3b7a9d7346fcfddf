package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

import gatt.CharacteristicAccess;

public class GattCharacteristicWrapper {
    public BluetoothGattCharacteristic characteristic;
    public UUID uuid;
    public CharacteristicAccess access;

    public GattCharacteristicWrapper(UUID uuid, CharacteristicAccess access) {
        this.uuid = uuid;
        this.access = access;
        // read only: read property and permission, write only: write property and permission, otherwise both
        int properties = 2;
        int permissions = 1;
        switch (this.access) {
            case ReadOnly:
                break;
            case WriteOnly:
                properties = 8;
                permissions = 16;
                break;
            default:
                properties = 10;
                permissions = 17;
                break;
        }
        this.characteristic = new BluetoothGattCharacteristic(this.uuid, properties, permissions);
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return this.characteristic;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GattCharacteristicWrapper)) {
            return false;
        }
        if (obj != this && !((GattCharacteristicWrapper) obj).uuid.equals(this.uuid)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        if (this.uuid != null) {
            hash = this.uuid.hashCode();
        }
        return hash + 181;
    }
}
