/*
 * Lazily created singleton that opens and ends cast sessions on the shared CastContext and tracks
 * registered Session bridges. startSession uses the last resumed Activity and shows a dialog built
 * from the MediaRouter and the merged selector, but only when no cast session is current;
 * stopSession ends the current session. When one session reports a media load, every other
 * registered session has its media session killed.
 */
package com.valsafen.android.internal.cast.chromecast;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastContext;
import com.valsafen.android.api.cast.chromecast.GlobalChromecast;
import com.valsafen.android.internal.activity.CurrentActivityHelper;
import com.valsafen.android.internal.cast.chromecast.bridge.session.Session;
import com.valsafen.android.internal.cast.chromecast.util.MediaRouteDialog;

import java.util.ArrayList;
import java.util.List;

public class GlobalChromecastImpl implements GlobalChromecast {

    private static GlobalChromecastImpl singleton;

    /**
     * Set only by startSession, so stopSession logs and returns while it is still null.
     */
    private CastContext castContext;
    /**
     * Filled by registerSessionBridge; an ArrayList allows duplicates, and unRegisterSessionBridge
     * removes one occurrence.
     */
    private final List<Session> sessions = new ArrayList<>();

    private GlobalChromecastImpl() {}

    public static GlobalChromecastImpl getInstance() {
        if (singleton == null) {
            singleton = new GlobalChromecastImpl();
        }
        return singleton;
    }

    @Override
    public void startSession() {
        CurrentActivityHelper current = CurrentActivityHelper.getInstance();
        if (current == null) {
            Log.e(ChromecastImpl.CHROMECAST_TAG, "Tried to call startSession(), but cannot start a session because GlobalCast was not initialized with an Activity");
            return;
        }
        Activity activity = current.getLastResumedActivity();
        if (activity == null) {
            Log.e(ChromecastImpl.CHROMECAST_TAG, "Tried to call startSession(), but cannot start a session because no Activity is currently active.");
            return;
        }
        // Re-read on each call, from the Activity found above.
        castContext = CastContext.getSharedInstance(activity);
        // With a session already current, nothing is shown.
        if (castContext.getSessionManager().getCurrentCastSession() == null) {
            MediaRouter mediaRouter = MediaRouter.getInstance(activity);
            MediaRouteSelector selector = castContext.getMergedSelector();
            Dialog dialog = MediaRouteDialog.createDialog(mediaRouter, selector, activity);
            dialog.show();
        }
    }

    @Override
    public void stopSession() {
        if (castContext == null) {
            Log.e(ChromecastImpl.CHROMECAST_TAG, "Tried to call stopSession(), but cannot stop casting because it was never started.");
            return;
        }
        // Passing true also asks the receiver to stop casting, not just the local session to end.
        castContext.getSessionManager().endCurrentSession(true);
    }

    public void registerSessionBridge(Session session) {
        this.sessions.add(session);
    }

    public void unRegisterSessionBridge(Session session) {
        this.sessions.remove(session);
    }

    public void onMediaLoadCalled(Session session) {
        callMediaLoadListeners(session);
    }

    private void callMediaLoadListeners(Session session) {
        for (Session maybeTimedOut : sessions) {
            // Reference comparison: the session that loaded media is skipped, and each other one
            // is killed.
            if (maybeTimedOut != session) {
               maybeTimedOut.killMediaSession();
            }
        }
    }
}
