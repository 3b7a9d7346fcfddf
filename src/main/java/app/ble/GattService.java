/*
 * Builds one primary BluetoothGattService with a write-only and a read-only characteristic, under
 * a UUID derived from an id, role and id mode. It also holds the lifecycle state and active flag
 * that GattServiceManager reads and changes as services are added, suspended, resumed and
 * disabled. Equality and hash use the UUID and role.
 */
package app.ble;

import android.bluetooth.BluetoothGattService;

import java.util.UUID;

import config.IdMode;
import config.PageRegistry;

import gatt.CharacteristicAccess;
import gatt.ServiceState;

/**
 * Holds the BLE GATT service created for an id, role and id mode.
 */
public class GattService {

    public long id;
    public UUID uuid;
    public PageRegistry role;
    public IdMode idMode;
    public BluetoothGattService service;
    /**
     * Starts at Init; GattServiceManager moves it through PreEnabled, PreEnabled_No_BLE and
     * Disabled.
     */
    public ServiceState state;
    /**
     * Set true by GattServiceManager when the service is handed to the GATT server controller, and
     * cleared on suspend.
     */
    public boolean active;

    public GattService(long id, PageRegistry registeredRole, IdMode idModeUsed) {
        // initialize is final, so a subclass cannot override what the constructor runs.
        this.initialize(id, registeredRole, idModeUsed);
    }

    public final void initialize(long id, PageRegistry registeredRole, IdMode idModeUsed) {
        // Calling initialize again resets active to false and state to Init, so a reused object
        // does not stay marked active.
        this.active = false;

        this.uuid = buildUuid(id, registeredRole, idModeUsed);
        UUID emulationCharacteristicUUID = UUID.fromString("");
        UUID networkCharacteristicUUID = UUID.fromString("");

        this.id = id;
        this.role = registeredRole;
        this.idMode = idModeUsed;

        // The emulation characteristic takes writes only, and the network characteristic takes
        // reads only.
        GattCharacteristicWrapper emulationCharacteristic = new GattCharacteristicWrapper(emulationCharacteristicUUID, CharacteristicAccess.WriteOnly);
        GattCharacteristicWrapper networkCharacteristic = new GattCharacteristicWrapper(networkCharacteristicUUID, CharacteristicAccess.ReadOnly);

        this.service = new BluetoothGattService(this.uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        this.service.addCharacteristic(emulationCharacteristic.getCharacteristic());
        this.service.addCharacteristic(networkCharacteristic.getCharacteristic());

        this.state = ServiceState.Init;
    }

    public static UUID buildUuid(long id, PageRegistry role, IdMode idMode) {
        // Peripheral and any other role give 16, and Central gives 17; both are cast to byte for
        // the format.
        int roleId = 16;
        if (role == PageRegistry.BLE_Peripheral) {
            roleId = 16;
        } else if (role == PageRegistry.BLE_Central) {
            roleId = 17;
        }

        int idModeId = 16;
        // MobileAppIdMode and any other mode give 16, and ProjectIdMode gives 0.
        if (idMode == IdMode.MobileAppIdMode) {
            idModeId = 16;
        } else if (idMode == IdMode.ProjectIdMode) {
            idModeId = 0;
        }


        // If formatting or parsing fails, the exception is swallowed and null is returned, so uuid
        // can be null after initialize.
        try {
            String uuid = String.format("", id, (byte)roleId, (byte)idModeId);
            return UUID.fromString(uuid);
        } catch (Exception ignored) {
        }

        return null;
    }

    public long getId() {
        return this.id;
    }

    public PageRegistry getRole() {
        return this.role;
    }

    public IdMode getIdMode() {
        return this.idMode;
    }

    public ServiceState getState() {
        return this.state;
    }

    public void setState(ServiceState state) {
        this.state = state;
    }

    public UUID getUuid() {
        return uuid;
    }

    public BluetoothGattService getService() {
        return this.service;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public int hashCode() {
        final int prime = 31;

        int hash = 0;
        if (this.uuid != null) {
            hash = uuid.hashCode();
        }

        // Mixes the role into the UUID hash to match equals; the same UUID with a different role
        // usually hashes differently.
        hash = hash * prime + role.hashCode();

        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GattService)) {
            return false;
        }

        boolean equals = false;
        // The same reference is equal at once; otherwise both the UUID and the role must match.
        if (obj != this) {
            GattService service = (GattService) obj;

            if (!service.uuid.equals(this.uuid)) {
                return false;
            }

            if (service.role != this.role) {
                return false;
            }
            equals = true;

        } else {
            equals = true;
        }

        return equals;
    }

    @Override
    public String toString() {
        return "TELMEREX Bluetooth Service with UUID " + this.getUuid() + " and interface " + this.role;
    }
}
