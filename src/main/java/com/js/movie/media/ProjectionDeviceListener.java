/*
 * Keeps the view's projection device list in step with discovery events. Both callbacks do nothing
 * once the activity is null or finishing. Otherwise they apply their changes on the UI thread,
 * where the list and its adapter are touched.
 */
package com.js.movie.media;

import android.view.View;

import com.js.movie.DeviceListener;
import com.js.movie.projection.entity.ProjectionDeviceEntity;
import com.js.movie.projection.entity.ProjectionDevice;
import com.js.movie.util.ToastUtil;

class ProjectionDeviceListener implements DeviceListener {
    final QyVideoView view;

    ProjectionDeviceListener(QyVideoView view) {
        this.view = view;
    }

    @Override
    public void onDeviceAdded(ProjectionDevice projectionDevice) {
        if (view.activity == null || view.activity.isFinishing()) return;
        view.activity.runOnUiThread(() -> {
            // Added devices must be ProjectionDeviceEntity, or the cast throws. Setting hasDevices
            // turns the pending no-device timeout in PlayerTimerHandler into a no-op. A waiting
            // request to show the list is served once; otherwise a toast announces the device.
            view.devices.add((ProjectionDeviceEntity) projectionDevice);
            view.deviceAdapter.notifyDataSetChanged();
            if (view.devices.size() > 0) {
                view.searchingView.setVisibility(View.GONE);
                view.hasDevices = true;
                if (view.pendingShowDevices) {
                    view.showDevices();
                    view.pendingShowDevices = false;
                } else {
                    ToastUtil.show("有可投屏设备加入网络");
                }
            }
        });
    }

    @Override
    public void onDeviceRemoved(ProjectionDevice projectionDevice) {
        if (view.activity == null || view.activity.isFinishing()) return;
        view.activity.runOnUiThread(() -> {
            view.devices.remove(projectionDevice);
            view.deviceAdapter.notifyDataSetChanged();
            // hasDevices is cleared only when the list becomes empty.
            if (view.devices.size() < 1) {
                view.hasDevices = false;
            }
        });
    }
}
