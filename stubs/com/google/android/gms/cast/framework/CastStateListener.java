/*
 * Stand-in for the Google Cast framework's CastStateListener (play-services-cast-framework), which no
 * registry here serves: told each time the CastContext's CastState changes.
 */
package com.google.android.gms.cast.framework;

public interface CastStateListener {

    void onCastStateChanged(int newState);
}
