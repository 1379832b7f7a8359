/*
 * Process-wide holder of the bound ClingUpnpService that gives access to its registry and starts
 * device searches.
 */
package com.js.movie;

import com.js.movie.projection.service.ClingUpnpService;

import org.fourthline.cling.registry.Registry;

public class UpnpManager {
    private static final UpnpManager INSTANCE = new UpnpManager();
    private ClingUpnpService upnpService;

    public static UpnpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must be set before any other method, since getRegistry and searchDevices use the service
     * without a null check.
     */
    public void setUpnpService(ClingUpnpService upnpService) {
        this.upnpService = upnpService;
    }

    public void setRegistryListener(UpnpRegistryListener registryListener) {
        getRegistry().addListener(registryListener);
    }

    public Registry getRegistry() {
        return upnpService.getRegistry();
    }

    public void searchDevices() {
        upnpService.getControlPoint().search();
    }
}
