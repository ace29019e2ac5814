/*
 * Stand-in for the Google Cast framework's CastContext (play-services-cast-framework), which no
 * registry here serves. There is no network and no device discovery: the one CastContext of the
 * process holds the cast state and its listeners and the SessionManager, and a test (or run)
 * drives it: setDevicesAvailable, then SessionManager.startSession or failSessionStart.
 * clearSharedInstance drops it between tests.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.media.MediaRouteSelector;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class CastContext {

    /** The control category of cast routes, which a merged selector asks for. */
    private static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";

    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager(this);
    private final Set<CastStateListener> castStateListeners = new LinkedHashSet<>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext() {
    }

    public static CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    /** Stand-in hook: forgets the process's CastContext, its session and its listeners. */
    public static void clearSharedInstance() {
        sharedInstance = null;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    public MediaRouteSelector getMergedSelector() {
        return new MediaRouteSelector(CATEGORY_CAST);
    }

    /** Stand-in hook: cast devices appear on (or vanish from) the network while no session runs. */
    public void setDevicesAvailable(boolean available) {
        if (sessionManager.getCurrentCastSession() == null) {
            setCastState(available ? CastState.NOT_CONNECTED : CastState.NO_DEVICES_AVAILABLE);
        }
    }

    void setCastState(int newState) {
        if (newState == castState) {
            return;
        }
        castState = newState;
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
            listener.onCastStateChanged(newState);
        }
    }
}
