/*
 * Stand-in for the Google Cast SDK's CastDevice (play-services-cast), which no registry here serves:
 * a cast receiver known by its name. No device is reached; a test names one when it starts a session.
 */
package com.google.android.gms.cast;

public final class CastDevice {

    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
