/*
 * Forwards Cast device events for a connected session to the owning Session. Every event makes the
 * Session refresh its internal status and then call the JavaScript cast listeners, so listeners
 * run only after the refresh. The event arguments themselves are only logged, and volume changes
 * also refresh the volume first.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session;

import android.util.Log;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;

class BridgeSessionCastListener extends Cast.Listener {

    private final Session session;

    BridgeSessionCastListener(Session session) {
        this.session = session;
    }

    @Override
    public void onActiveInputStateChanged(int activeInputState) {

        // The isLoggable guard skips building the log string unless debug logging is enabled for
        // the Chromecast tag.
        if (Log.isLoggable("Chromecast", Log.DEBUG))
            Log.d("Chromecast", "BridgeSessionCastListener onActiveInputStateChanged, activeInputState [" + activeInputState + "]");

        session.updateInternalStatus();
        session.callJsCastListeners();
    }

    @Override
    public void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {

        if (Log.isLoggable("Chromecast", Log.DEBUG))
            Log.d("Chromecast", "BridgeSessionCastListener onApplicationMetadataChanged, applicationMetadata [" + applicationMetadata + "]");

        session.updateInternalStatus();
        session.callJsCastListeners();
    }

    @Override
    public void onStandbyStateChanged(int standbyState) {

        if (Log.isLoggable("Chromecast", Log.DEBUG))
            Log.d("Chromecast", "BridgeSessionCastListener onStandbyStateChanged, standbyState [" + standbyState + "]");

        session.updateInternalStatus();
        session.callJsCastListeners();
    }

    @Override
    public void onApplicationStatusChanged() {

        if (Log.isLoggable("Chromecast", Log.DEBUG))
            Log.d("Chromecast", "BridgeSessionCastListener onApplicationStatusChanged");

        session.updateInternalStatus();
        session.callJsCastListeners();
    }

    @Override
    public void onApplicationDisconnected(int statusCode) {

        if (Log.isLoggable("Chromecast", Log.DEBUG))
            Log.d("Chromecast", "BridgeSessionCastListener onApplicationDisconnected, statusCode [" + statusCode + "]");

        // A disconnect is handled like any other change here, and the status code only reaches the
        // log.
        session.updateInternalStatus();
        session.callJsCastListeners();
    }

    @Override
    public void onVolumeChanged() {

        if (Log.isLoggable("Chromecast", Log.DEBUG))
            Log.d("Chromecast", "BridgeSessionCastListener onVolumeChanged");

        // Volume is refreshed before the general status, so the notification below follows both
        // updates.
        session.updateVolume();
        session.updateInternalStatus();
        session.callJsCastListeners();
    }
}
