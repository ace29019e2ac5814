/*
 * Stand-in for the Google Cast SDK's Cast (play-services-cast), which no registry here serves: the
 * listener types a CastSession calls when the receiver's volume changes or a message arrives.
 */
package com.google.android.gms.cast;

public final class Cast {

    private Cast() {
    }

    public static class Listener {

        public void onVolumeChanged() {
        }
    }

    public interface MessageReceivedCallback {

        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }
}
