package com.valsafen.android.api.cast;

import android.support.annotation.Nullable;

import com.valsafen.android.api.cast.chromecast.Chromecast;

/**
 * Interface to control cast behavior.
 */
public interface Cast {

    /**
     * Retrieve a Chromecast if available.
     * @return Chromecast if available.
     */
    @Nullable
    Chromecast getChromecast();

    /**
     * Whether the player is currently casting to a connected receiver.
     * @return Boolean indicating if casting is currently active
     */
    boolean isCasting();

}
