/*
 * Connection states of a cast session, exposed to JavaScript by name.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session;

public enum SessionStatus {
    CONNECTED, DISCONNECTED, CONNECTING, STOPPED;
}
