// Stand-in for the Cling UPnP stack's registry listener.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

/**
 * Declares only two generic device callbacks, unlike Cling's listener, which has separate remote
 * and local device events plus discovery and shutdown callbacks.
 */
public interface RegistryListener {

    void deviceAdded(Registry registry, Device device);

    void deviceRemoved(Registry registry, Device device);
}
