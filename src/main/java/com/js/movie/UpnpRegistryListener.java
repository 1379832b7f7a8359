/*
 * Adapts registry callbacks to DeviceListener, wrapping each Cling Device in a
 * ProjectionDeviceEntity.
 */
package com.js.movie;

import com.js.movie.projection.entity.ProjectionDeviceEntity;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

public class UpnpRegistryListener implements RegistryListener {
    private DeviceListener deviceListener;

    public void setDeviceListener(DeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    @Override
    public void deviceAdded(Registry registry, Device device) {
        // A fresh wrapper is made per event; removal still matches the added entry because
        // ProjectionDeviceEntity compares the wrapped Device by identity. With no listener set,
        // events are dropped.
        if (deviceListener != null) deviceListener.onDeviceAdded(new ProjectionDeviceEntity(device));
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        if (deviceListener != null) deviceListener.onDeviceRemoved(new ProjectionDeviceEntity(device));
    }
}
