// Stand-in for the Cling UPnP stack's device: a renderer, known by its friendly name.
package org.fourthline.cling.model.meta;

public class Device {
    private final String friendlyName;

    public Device(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
