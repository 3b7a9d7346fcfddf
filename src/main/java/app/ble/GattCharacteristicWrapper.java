/*
 * Builds a BluetoothGattCharacteristic whose properties and permissions follow an access mode;
 * equality and hash use only the UUID.
 */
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
        int properties = BluetoothGattCharacteristic.PROPERTY_READ;
        int permissions = BluetoothGattCharacteristic.PERMISSION_READ;
        // ReadOnly keeps the read defaults, WriteOnly switches both to write, and any other value
        // gets read and write.
        switch (this.access) {
            case ReadOnly:
                break;
            case WriteOnly:
                properties = BluetoothGattCharacteristic.PROPERTY_WRITE;
                permissions = BluetoothGattCharacteristic.PERMISSION_WRITE;
                break;
            default:
                properties = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE;
                permissions = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;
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
        // Only the UUID is compared, so two wrappers with different access modes but the same UUID
        // are equal.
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
        // A null UUID gives 181; equal UUIDs give equal hashes, which is consistent with equals.
        return hash + 181;
    }
}
