/*
 * Relays the cast framework's session lifecycle to the owning Session. Only start, start failure,
 * resume and end change anything; the starting, resuming, resume-failed, suspended and ending
 * events are only logged at debug level. On start the media session is created from the cast
 * session's remote media client before the Session hears that the session started. On failure the
 * status is set to stopped before the failure is reported, and on resume the native session is
 * synced with the web side.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session;

import android.util.Log;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.valsafen.android.api.player.DoneCallback;

class BridgeSessionManagerListener implements SessionManagerListener<CastSession> {

    private final Session session;

    BridgeSessionManagerListener(Session session){
        this.session = session;
    }

    @Override
    public void onSessionStarting(CastSession castSession) {
        if (Log.isLoggable("Chromecast", Log.DEBUG)) Log.d("Chromecast", "BridgeSessionManagerListener onSessionStarting, sessionID [" + castSession.getSessionId() + "]");
    }

    @Override
    public void onSessionStarted(CastSession castSession, String castSessionId) {
        if (Log.isLoggable("Chromecast", Log.DEBUG)) Log.d("Chromecast", "BridgeSessionManagerListener onSessionStarted, sessionID [" + castSession.getSessionId() + "]");
        // Created first so the media session exists by the time the Session's onSessionStarted
        // runs.
        session.createMediaSession(castSession.getRemoteMediaClient());
        session.onSessionStarted(castSession, castSessionId);
    }


    @Override
    public void onSessionStartFailed(CastSession castSession, final int error) {
        if (Log.isLoggable("Chromecast", Log.DEBUG)) Log.d("Chromecast", "BridgeSessionManagerListener onSessionStartFailed, sessionID [" + castSession.getSessionId() + "]");
        // The failure is passed on only inside the done callback, so it reaches the Session after
        // the stopped status has been applied. The anonymous class captures both castSession and
        // error.
        session.setStatus(SessionStatus.STOPPED, new DoneCallback() {
            public void handleResult() {
                session.onSessionStartFailed(castSession, error);
            }
        });

    }

    @Override
    public void onSessionResuming(CastSession castSession, String castSessionId) {
        if (Log.isLoggable("Chromecast", Log.DEBUG)) Log.d("Chromecast", "BridgeSessionManagerListener onSessionResuming, sessionID [" + castSession.getSessionId() + "]");
    }

    @Override
    public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
        // The sync runs before the debug log, and the wasSuspended flag is not used.
        session.syncNativeSessionWithWeb(castSession);
        if (Log.isLoggable("Chromecast", Log.DEBUG)) Log.d("Chromecast", "BridgeSessionManagerListener onSessionResumed, sessionID [" + castSession.getSessionId() + "]");
    }


    @Override
    public void onSessionResumeFailed(CastSession castSession, int error) {
        if (Log.isLoggable("Chromecast", Log.DEBUG)) Log.d("Chromecast", "BridgeSessionManagerListener onSessionResumeFailed, sessionID [" + castSession.getSessionId() + "]");
    }

    @Override
    public void onSessionSuspended(CastSession castSession, int reason) {
        if (Log.isLoggable("Chromecast", Log.DEBUG)) Log.d("Chromecast", "BridgeSessionManagerListener onSessionSuspended, sessionID [" + castSession.getSessionId() + "]");
    }

    @Override
    public void onSessionEnding(CastSession castSession) {
        if (Log.isLoggable("Chromecast", Log.DEBUG)) Log.d("Chromecast", "BridgeSessionManagerListener onSessionEnding, sessionID [" + castSession.getSessionId() + "]");
    }

    @Override
    public void onSessionEnded(CastSession castSession, int error) {
        if (Log.isLoggable("Chromecast", Log.DEBUG))
            Log.d("Chromecast", "BridgeSessionManagerListener onSessionEnded, sessionID [" + castSession.getSessionId() + "], error: " + error);

        // The error code is passed on unchanged.
        session.onSessionEnded(castSession, error);
    }
}
