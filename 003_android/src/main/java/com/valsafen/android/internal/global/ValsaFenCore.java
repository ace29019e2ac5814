/*
 * Builds a player view from an application context alone, passing null for the other two parent
 * arguments and true for the flag, then runs an overridable cache hook. getCache defers to the
 * parent, setCache stores into the state wrapper, and a private helper publishes a license cacher
 * factory on the script bridge.
 */
package com.valsafen.android.internal.global;

import android.content.Context;

import com.valsafen.android.api.ValsaFenDestroyedException;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.internal.cache.LicenseCacherFactory;

public class ValsaFenCore extends ValsaFenView {

    public ValsaFenCore(Context applicationContext) {
        super(applicationContext, null, null, true);
        maybeInitialiseCache();
    }

    @Override
    public Cache getCache() {
        return super.getCache();
    }

    private void setCache(Cache cache) throws ValsaFenDestroyedException {
        getStateWrapper().cache = cache;
    }

    /**
     * The body is empty, so a plain core runs no cache set-up during construction.
     */
    protected void maybeInitialiseCache() {

    }

    /**
     * Exposes a LicenseCacherFactory to the JavaScript side of the player.
     */
    private void initialiseLicenseCacherFactory() {
        LicenseCacherFactory licenseCacherFactory = new LicenseCacherFactory(getJavaScript());
        getJavaScript().addJavaScriptInterface(licenseCacherFactory, "valsafenNativeLicenseCacherFactory");
    }
}
