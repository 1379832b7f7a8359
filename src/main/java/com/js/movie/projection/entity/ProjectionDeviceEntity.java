/*
 * Wraps a Cling Device for the cast list, which shows its friendly name.
 */
package com.js.movie.projection.entity;

import org.fourthline.cling.model.meta.Device;

public class ProjectionDeviceEntity implements ProjectionDevice {
    private final Device device;

    public ProjectionDeviceEntity(Device device) {
        this.device = device;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the identity of the wrapped Device, not of the wrapper, so separate wrappers
        // for one device are equal.
        return o instanceof ProjectionDeviceEntity && ((ProjectionDeviceEntity) o).device == device;
    }

    @Override
    public String toString() {
        return device.getFriendlyName();
    }
}
