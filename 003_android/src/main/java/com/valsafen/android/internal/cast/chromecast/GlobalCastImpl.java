/*
 * Lazily created singleton that passes an Activity to CurrentActivityHelper and hands out the
 * GlobalChromecastImpl singleton as its Chromecast part.
 */
package com.valsafen.android.internal.cast.chromecast;

import android.app.Activity;

import com.valsafen.android.api.cast.GlobalCast;
import com.valsafen.android.api.cast.chromecast.GlobalChromecast;
import com.valsafen.android.internal.activity.CurrentActivityHelper;

public class GlobalCastImpl implements GlobalCast {
    private static GlobalCastImpl singleton;

    private GlobalCastImpl() {}

    public static GlobalCastImpl getInstance() {
        if (singleton == null) {
            singleton = new GlobalCastImpl();
        }
        return singleton;
    }

    public void initialize(Activity context) {
        // GlobalChromecastImpl.startSession logs an error and returns if
        // CurrentActivityHelper.getInstance() is null.
        CurrentActivityHelper.initialize(context);
    }

    @Override
    public GlobalChromecast getChromeCast() {
        return GlobalChromecastImpl.getInstance();
    }
}
