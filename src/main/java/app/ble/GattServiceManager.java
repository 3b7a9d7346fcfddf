package app.ble;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import callback.ServiceCallbacks;
import config.PageRegistry;
import gatt.ServiceState;
import server.GattServerController;

public class GattServiceManager {

    public final GattServerController controller;
    public final ServiceCallbacks callbacks;
    public final List<GattService> services;
    public final Object lock;

    public GattServiceManager(ServiceCallbacks callbacks, GattServerController controller) {
        this.lock = new Object();
        this.services = new ArrayList<>(10);

        this.callbacks = callbacks;
        this.controller = controller;
    }

    public GattService lookup(UUID uuid) {
        return this.findByUuid(uuid);
    }

    /**
     * Adds a GATT service. If bluetooth is enabled, the service is directly enabled in the
     * GATT server. If bluetooth is disabled, the service is moved into the state
     * PreEnabled_No_BLE and waits for bluetooth to be switched on again.
     *
     * @param service    the service to add
     * @param enableGatt whether the service is enabled in the GATT server right away
     * @return false if the service was already registered or was not enabled
     */
    public boolean addService(GattService service, boolean enableGatt) {
        if (enableGatt) {
            if (!register(service)) {
                return false;
            }
            service.setState(ServiceState.PreEnabled);
            if (!this.hasActiveService(service.getUuid())) {
                // enable the GATT service; a failed start is reported right away
                service.setActive(true);
                if (!this.controller.addService(service)) {
                    this.callbacks.onServiceStarted(service.getUuid(), false);
                }
            } else {
                // a service with this UUID is already active
                this.callbacks.onServiceStarted(service.getUuid(), true);
            }
            return true;
        } else {
            if (!this.register(service)) {
                return false;
            }
            service.setState(ServiceState.PreEnabled_No_BLE);
            return false;
        }
    }

    public final boolean register(GattService service) {
        synchronized (this.lock) {
            if (this.contains(service)) {
                return false;
            }
            this.services.add(service);

            return true;
        }
    }

    public boolean disable(GattService service) {
        GattService entry = this.findEqual(service);
        if (entry == null) {
            return false;
        }

        this.removeFromList(entry);

        // the GATT service is only removed once no other entry with the same UUID remains
        boolean successfully = false;
        if (this.getServiceByUuid(entry.getUuid()) == null) {
            try {
                successfully = this.controller.removeService(entry);
            } catch (Exception ignored) {
            }
        } else {
            successfully = true;
        }
        service.setState(ServiceState.Disabled);

        this.callbacks.onServiceStopped(entry, successfully);

        return successfully;
    }

    public final boolean contains(GattService service) {
        synchronized (this.lock) {
            return this.services.contains(service);
        }
    }

    public final GattService findEqual(GattService service) {
        synchronized (this.lock) {
            for (GattService s : this.services) {
                if (s.equals(service)) {
                    return s;
                }
            }
        }

        return null;
    }

    public void removeAll() {
        synchronized (this.lock) {
            List<GattService> copy = new ArrayList<>(10);
            copy.addAll(this.services);

            for (GattService service : copy) {
                this.disable(service);
            }
        }
    }

    public final void removeFromList(GattService service) {
        synchronized (this.lock) {
            this.services.remove(service);
        }
    }

    /**
     * Returns the registered service with the given UUID.
     * @param uuid the UUID of the service
     * @return the service or <code>null</code> if no such service could be found
     */
    public final GattService getServiceByUuid(UUID uuid) {
        synchronized (this.lock) {
            for (GattService service : this.services) {
                if (service.getUuid().equals(uuid)) {
                    return service;
                }
            }
        }

        return null;
    }

    /**
     * Returns the registered service with the given UUID.
     * @return the service or <code>null</code> if no such service could be found
     */
    public final GattService findByUuid(UUID uuid) {
        synchronized (this.lock) {
            Iterator<GattService> services = this.services.iterator();
            while (services.hasNext()) {
                GattService service = services.next();
                if (service.getUuid().equals(uuid)) {
                    return service;
                }
            }
        }

        return null;
    }

    public boolean hasEnabledRole(PageRegistry role) {
        synchronized (this.lock) {
            for (GattService service : this.services) {
                if (service.getState() == ServiceState.Enabled
                        && service.getRole() == role) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks if a registered service with the given UUID is active.
     * @param uuid the UUID of the service
     * @return true if such an active service exists
     */
    public final boolean hasActiveService(UUID uuid) {

        Iterator<GattService> services = this.services.iterator();
        while (services.hasNext()) {
            GattService s = services.next();
            if (s.getUuid().equals(uuid)) {
                if (s.isActive()) {
                    return true;
                }
            }
        }

        return false;
    }

    public void suspendAll() {
        synchronized (this.lock) {
            for (GattService service : this.services) {
                if (service.getState() == ServiceState.Enabled) {
                    boolean successfully = true;
                    // check if the service is in use
                    if (this.hasActiveService(service.getUuid())) {
                        successfully = this.controller.removeService(service);
                        service.setActive(false);
                    }
                    service.setState(ServiceState.PreEnabled_No_BLE);
                    this.callbacks.onServiceStopped(service, successfully);
                }
            }
        }
    }

    public void resumePending() {
        boolean isServiceEnabled = this.controller.isEnabled();
        if (!isServiceEnabled) {
            return;
        }

        synchronized (this.lock) {
            Iterator<GattService> services = this.services.iterator();
            while (services.hasNext()) {
                GattService service = services.next();
                if (service.getState() == ServiceState.PreEnabled_No_BLE) {
                    service.setState(ServiceState.PreEnabled);

                    if (this.hasActiveService(service.getUuid())) {
                        this.callbacks.onServiceStarted(service.getUuid(), true);
                    } else {
                        service.setActive(true);
                        this.controller.addService(service);
                    }
                }
            }
        }
    }
}
