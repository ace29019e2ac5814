package com.valsafen.android.api.cast.chromecast;

/**
 * The state of the player towards Chromecast.
 */
public enum PlayerCastState {
    /** No Chromecast is available. */
    UNAVAILABLE,
    /** A Chromecast is available, but the player is not casting. */
    AVAILABLE,
    /** The player is connecting to a Chromecast. */
    CONNECTING,
    /** The player is casting to a Chromecast. */
    CONNECTED
}
