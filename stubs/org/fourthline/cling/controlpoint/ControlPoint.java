// Stand-in for the Cling UPnP stack's control point: search() sends no multicast but registers the
// TVs that a test or try put on NETWORK.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.List;

public class ControlPoint {
    public static final List<Device> NETWORK = new ArrayList<>();
    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public void search() {
        // Registers at once; real Cling registers responders asynchronously.
        for (Device device : NETWORK) registry.addDevice(device);
    }
}
