// Stand-in for the Cling UPnP stack's registry: tells its listeners of each device added or removed.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.LinkedHashSet;
import java.util.Set;

public class Registry {
    private final Set<RegistryListener> listeners = new LinkedHashSet<>();
    private final Set<Device> devices = new LinkedHashSet<>();

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public void addDevice(Device device) {
        // Notifies at once; Cling's registry runs listeners on an executor.
        if (devices.add(device)) for (RegistryListener listener : listeners) listener.deviceAdded(this, device);
    }

    public void removeDevice(Device device) {
        if (devices.remove(device)) for (RegistryListener listener : listeners) listener.deviceRemoved(this, device);
    }
}
