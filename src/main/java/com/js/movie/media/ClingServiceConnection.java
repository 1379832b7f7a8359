/*
 * Hands the Cling service from the binder to the UpnpManager singleton when the service connects.
 * It then installs a fresh registry listener, adds the view's own registryListener to the registry
 * and starts a device search. On disconnect only the stored service is cleared, and the listener
 * stays registered.
 */
package com.js.movie.media;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.js.movie.UpnpManager;
import com.js.movie.UpnpRegistryListener;
import com.js.movie.projection.service.ClingUpnpService;

class ClingServiceConnection implements ServiceConnection {
    final QyVideoView view;

    ClingServiceConnection(QyVideoView view) {
        this.view = view;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        UpnpManager manager = UpnpManager.getInstance();
        // The binder must be ClingUpnpService.LocalBinder, or the cast throws.
        manager.setUpnpService(((ClingUpnpService.LocalBinder) service).getService());
        manager.setRegistryListener(new UpnpRegistryListener());
        manager.getRegistry().addListener(view.registryListener);
        manager.searchDevices();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        UpnpManager.getInstance().setUpnpService(null);
    }

}
