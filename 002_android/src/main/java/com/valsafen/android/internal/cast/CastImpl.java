/*
 * Exposes one ChromecastImpl, created from the shared JavaScript bridge, event dispatcher and
 * context, as the player's cast API, and forwards activity lifecycle calls to it.
 */
package com.valsafen.android.internal.cast;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.DefaultPlayerEventDispatcher;
import com.valsafen.android.internal.util.JavaScript;

public class CastImpl implements Cast {

    @NonNull
    private final ChromecastImpl chromecast;

    public CastImpl(JavaScript javaScript, DefaultPlayerEventDispatcher playerEventDispatcher, Context context) {
        this.chromecast = new ChromecastImpl(javaScript, playerEventDispatcher, context);
    }

    @Override
    @NonNull
    public ChromecastImpl getChromecast() {
        return chromecast;
    }

    @Override
    public boolean isCasting() {
        return chromecast.isCasting();
    }

    public void onPause() {
        // Pause is forwarded only while a session exists, so with no session the event processors
        // stay attached. onResume forwards every time, and a flag guards against attaching twice.
        if (chromecast.isCasting()) {
            chromecast.onPause();
        }
    }

    public void onResume() {
        chromecast.onResume();
    }

    public void onDestroy() {
        chromecast.onDestroy();
    }
}
