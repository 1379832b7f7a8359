/*
 * Receives cast devices as the UPnP registry adds or removes them.
 */
package com.js.movie;

import com.js.movie.projection.entity.ProjectionDevice;

public interface DeviceListener {

    void onDeviceAdded(ProjectionDevice device);

    void onDeviceRemoved(ProjectionDevice device);
}
