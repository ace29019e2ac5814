/*
 * Process-wide entry point for casting: a lazily created single instance whose getChromeCast
 * returns the GlobalChromecastImpl single instance.
 */
package com.valsafen.android.internal.cast;

import com.valsafen.android.api.cast.GlobalCast;
import com.valsafen.android.api.cast.chromecast.GlobalChromecast;
import com.valsafen.android.internal.cast.chromecast.GlobalChromecastImpl;

public class GlobalCastImpl implements GlobalCast {

    private static GlobalCastImpl singleton;

    private GlobalCastImpl() {
    }

    public static GlobalCastImpl getInstance() {
        // Created on the first call; later calls return the same object.
        if (singleton == null) {
            singleton = new GlobalCastImpl();
        }
        return singleton;
    }


    @Override
    public GlobalChromecast getChromeCast() {
        return GlobalChromecastImpl.getInstance();
    }
}
