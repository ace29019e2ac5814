package com.valsafen.android.api.cast;

import com.valsafen.android.api.cast.chromecast.GlobalChromecast;

/**
 * Cast controls that do not belong to one player view.
 */
public interface GlobalCast {

    /**
     * The global Chromecast controls.
     * @return the global Chromecast.
     */
    GlobalChromecast getChromeCast();
}
