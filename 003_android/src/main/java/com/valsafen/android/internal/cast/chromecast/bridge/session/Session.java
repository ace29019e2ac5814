/*
 * Tracks one Chromecast session on the native side and mirrors its state to the web page's
 * JavaScript. The constructor builds a SessionBridge, exposes it to JavaScript as "sessionBridge",
 * registers this object with GlobalChromecastImpl and adds a listener to the Cast SessionManager.
 * Package-private callbacks such as onSessionStarted and onSessionEnded update the held
 * CastSession, and every change of it goes through setSession, which drops the old session's
 * listeners and media session. Status changes go through setStatus, which hands the new status to
 * the bridge's cast listeners. onDestroy undoes the constructor's registrations.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.cast.chromecast.CastAudioManager;
import com.valsafen.android.internal.cast.chromecast.ChromecastException;
import com.valsafen.android.internal.cast.chromecast.GlobalChromecastImpl;
import com.valsafen.android.internal.cast.chromecast.bridge.CastBridgeJsListenerHandler;
import com.valsafen.android.internal.cast.chromecast.bridge.session.media.MediaSession;
import com.valsafen.android.internal.cast.chromecast.bridge.session.media.MediaSessionBridge;
import com.valsafen.android.internal.util.JavaScript;

import java.io.IOException;

/**
 * The Session class manages the creation and destruction of a single chromecast session.
 */
public class Session {

    private final JavaScriptCallbackHandler callbackHandler;
    private final CastBridgeJsListenerHandler jsListenerHandler;
    private final Cast.Listener castListener;
    private final SessionManagerListener<CastSession> bridgeSessionManagerListener;
    private final SessionBridge sessionBridge;
    /**
     * Null while no session is held; replaced only through setSession, so the old session's
     * listeners are always cleared first.
     */
    @Nullable private CastSession castSession;
    /**
     * Starts as STOPPED and changes only through setStatus; isAlive treats any other value as a
     * live session.
     */
    private SessionStatus status = SessionStatus.STOPPED;
    private JavaScript javaScript;
    private CastStrategy castStrategy;
    /**
     * Null until createMediaSession runs; set back to null when media is reloaded, the session is
     * replaced or the owner is destroyed.
     */
    @Nullable private MediaSession mediaSession;
    @Nullable private SessionManager sessionManager;

    /**
     * Any exception inside the try block is rethrown as a ChromecastException with the
     * shared-context message, including the one thrown when no session manager is available.
     */
    public Session(
        Context context,
        JavaScript javaScript,
        JavaScriptCallbackHandler callbackHandler,
        CastBridgeJsListenerHandler jsListenerHandler,
        CastStrategy castStrategy) throws ChromecastException {
        this.javaScript = javaScript;
        this.castStrategy = castStrategy;
        this.callbackHandler = callbackHandler;
        this.jsListenerHandler = jsListenerHandler;
        castListener = new BridgeSessionCastListener(this);
        bridgeSessionManagerListener = new BridgeSessionManagerListener(this);
        sessionBridge = new SessionBridge(
           this,
           context,
           this.callbackHandler,
           this.jsListenerHandler,
           new CastAudioManager(context),
           new IllegalCastStateExceptionHandler());
        try {
            CastContext castContext = CastContext.getSharedInstance(context.getApplicationContext());
            if (castContext != null) {
                sessionManager = castContext.getSessionManager();
                if (sessionManager == null) {
                    throw new ChromecastException("Unable to get session manager");
                }

                // Register globally before listening for session manager events.
                GlobalChromecastImpl.getInstance().registerSessionBridge(this);
                sessionManager.addSessionManagerListener(bridgeSessionManagerListener, CastSession.class);
                // A session that already exists when this object is built is offered to the page
                // at once, before any listener event arrives.
                syncNativeSessionWithWeb(sessionManager.getCurrentCastSession());
            }

            // Runs even when CastContext returns null, so the page still gets the bridge object
            // without session events.
            javaScript.addJavaScriptInterface(sessionBridge, "sessionBridge");
        } catch (Exception e) {
            throw new ChromecastException("Could not get the Shared CastContext Instance");
        }
    }

    /**
     * Only the AUTO strategy with an existing session asks the page to request a session; MANUAL
     * or null input does nothing.
     */
    void syncNativeSessionWithWeb(CastSession session) {
        if (castStrategy == CastStrategy.AUTO && session != null) {
            javaScript.execute("chromecastAndroidHelper.requestSession()");
        }
    }

    void onSessionStarted(CastSession session, String sessionId) {
        // The session is stored before notifying the bridge, so the notification and the listener
        // added next both use the new session.
        setSession(session);
        sessionBridge.notifySessionStarted(castSession, sessionId);
        castSession.addCastListener(castListener);
        updateInternalStatus();
        RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
        // A current item means media is already playing on the receiver, so a media session is
        // built and the page is told to join it instead of loading new media.
        if (remoteMediaClient != null && remoteMediaClient.getCurrentItem() != null) {
            createMediaSession(remoteMediaClient);
            javaScript.execute("player.cast.chromecast.join()");
        }
    }

    void onSessionStartFailed(CastSession session, int error) {
        // The failure is reported with the previously held session, which may be null, and only
        // then is the held session cleared; the status is recomputed as STOPPED.
        if (castSession != null) {
            castSession.removeCastListener(castListener);
        }
        sessionBridge.notifySessionStartFailed(castSession, error);
        setSession(null);
        updateInternalStatus();
    }

    void onSessionEnded(CastSession session, int error) {
        // Only an end event whose id matches the held session is acted on; events for other
        // sessions are ignored.
        if (castSession != null &&
            castSession.getSessionId() != null &&
            castSession.getSessionId().equals(session.getSessionId())) {
            killMediaSession();
        }
    }

    /**
     * Replaces any media session with a new one bound to the current remote media client, stopping
     * the old one first.
     */
    void onMediaLoaded() {
        if (mediaSession != null) {
            mediaSession.onMediaSessionStopped();
            mediaSession = null;
        }
        if (castSession != null) {
            createMediaSession(castSession.getRemoteMediaClient());
        }
    }

    void createMediaSession(RemoteMediaClient remoteMediaClient) {
        mediaSession = new MediaSession(remoteMediaClient, callbackHandler, jsListenerHandler, new IllegalCastStateExceptionHandler());
    }

    MediaSessionBridge getMediaSessionBridge() {
        return mediaSession != null ? mediaSession.getMediaSessionBridge() : null;
    }

    /**
     * Despite its name, this stops the whole session: status becomes STOPPED and the held session
     * is cleared afterwards.
     */
    public void killMediaSession() {
        if (Log.isLoggable("Chromecast", Log.DEBUG)) {
            String sessionID = castSession != null ? castSession.getSessionId() : "no session";
            Log.d("Chromecast", "SessionBridge killMediaSession called sessionID [" + sessionID + "]");
        }
        setSessionStopped();
    }

    private void setSessionStopped() {
        // Clearing the session is passed as the done callback instead of being run first; if the
        // status is already STOPPED, setStatus runs it immediately.
        setStatus(SessionStatus.STOPPED, new DoneCallback() {
            @Override
            public void handleResult() {
                setSession(null);
            }
        });
    }

    void setSession(CastSession castSession) {
        // Setting the same object again is a no-op, so its listeners are not removed.
        if (this.castSession == castSession) {
            return;
        }
        if (this.castSession != null) {
            // The old session's listeners and media session are dropped before the new session,
            // possibly null, is stored.
            clearSessionSpecificListeners();
            if (mediaSession != null) {
                mediaSession.onSessionKilled();
                mediaSession = null;
            }
        }
        this.castSession = castSession;
    }

    void setStatus(SessionStatus status) {
        setStatus(status, DoneCallback.NOOP_DONECALLBACK);
    }

    void setStatus(SessionStatus status, DoneCallback doneCallback) {
        // Listeners are notified only on a real change; otherwise the callback runs at once, so
        // callers always get their done callback.
        if (this.status != status) {
            this.status = status;
            AsyncListenerExecutor.executeAll(sessionBridge.createAsyncListeners(sessionBridge.getCastListeners()), status, doneCallback);
        } else {
            doneCallback.handleResult();
        }
    }

    @Nullable
    String getSessionId() {
        return castSession != null ? castSession.getSessionId() : null;
    }

    @NonNull
    public SessionStatus getStatus() {
        return status;
    }

    public CastDevice getCastDevice() {
        if (castSession == null) {
            return null;
        }
        return castSession.getCastDevice();
    }

    public void setSessionRequestCallbackId(int sessionRequestCallbackId) {
        sessionBridge.setSessionRequestCallbackId(sessionRequestCallbackId);
    }

    public int getSessionRequestCallbackId() {
        return sessionBridge.getSessionRequestCallbackId();
    }

    /**
     * Does nothing unless the session is connected; an IOException from the Cast session reaches
     * the caller.
     */
    public void setMute(boolean muted) throws IOException {
        if ((castSession != null) && castSession.isConnected()) {
            castSession.setMute(muted);
        }
    }

    void updateVolume() {
        if (castSession != null && castSession.isConnected()) {
            // Copies the receiver's mute state into the bridge only while connected.
            sessionBridge.setMute(castSession != null && castSession.isMute());
        }
    }

    boolean isMute() {
        return (castSession != null) && castSession.isConnected() && castSession.isMute();
    }

    boolean isAlive() {
        return status != SessionStatus.STOPPED;
    }

    public boolean isCasting() {
        return castSession != null;
    }

    /**
     * Maps the session state to a status, checking in order: connected gives CONNECTED, connecting
     * gives CONNECTING, and disconnected and suspended gives DISCONNECTED. Any other state, such
     * as disconnected but not suspended, or no session, gives STOPPED.
     */
    void updateInternalStatus() {
        SessionStatus newSessionStatus = SessionStatus.STOPPED;
        if (castSession != null) {
            if (castSession.isConnected()) {
                newSessionStatus = SessionStatus.CONNECTED;
            } else if (castSession.isConnecting()) {
                newSessionStatus = SessionStatus.CONNECTING;
            } else if (castSession.isDisconnected() && castSession.isSuspended()) {
                newSessionStatus = SessionStatus.DISCONNECTED;
            }
        }
        setStatus(newSessionStatus);
    }

    void callJsCastListeners() {
        sessionBridge.callCastListeners(isAlive());
    }

    private void clearSessionSpecificListeners() {
        if (castSession != null) {
            castSession.removeCastListener(castListener);

            // Removes the receive callback for each namespace the bridge has a message listener
            // for; an IOException is ignored so the remaining namespaces are still removed.
            for (String namespace : sessionBridge.getMessageListeners().keySet()) {
                try {
                    castSession.removeMessageReceivedCallbacks(namespace);
                } catch (IOException ignored) {
                }
            }
        }
        // Clears the bridge's listeners even when no session is held.
        sessionBridge.clearListeners();
    }

    /**
     * The status is recomputed on resume because the session may have changed while paused.
     */
    public void onResume() {
        sessionBridge.onResume();
        if (mediaSession != null) {
            mediaSession.onResume();
        }
        updateInternalStatus();
    }

    public void onPause() {
        sessionBridge.onPause();
        if (mediaSession != null) {
            mediaSession.onPause();
        }
    }

    /**
     * Tears down in order: bridge, media session, session status, session manager listener, then
     * the global registration made in the constructor.
     */
    public void onDestroy() {
        sessionBridge.onDestroy();
        if (mediaSession != null) {
            mediaSession.onDestroy();
            mediaSession = null;
        }
        setSessionStopped();
        if (sessionManager != null) {
            sessionManager.removeSessionManagerListener(bridgeSessionManagerListener, CastSession.class);
        }
        GlobalChromecastImpl.getInstance().unRegisterSessionBridge(this);
    }

    /**
     * Receives IllegalStateExceptions from the bridges and logs them; only the fatal form, with
     * the flag set to true, stops the session through killMediaSession.
     */
    public class IllegalCastStateExceptionHandler {
        /**
         * The one-argument form is treated as non-fatal and only logs.
         */
        public void onIllegalStateException(IllegalStateException exception) {
            onIllegalStateException(exception, false);
        }

        public void onIllegalStateException(IllegalStateException exception, boolean killMediaSession) {
            if (Log.isLoggable("Chromecast", Log.DEBUG)) {
                Log.d("Chromecast", "onIllegalStateException e.getMessage() [" + exception.getMessage() + "], fatal [" + killMediaSession + "]");
            }
            if (killMediaSession) {
                Session.this.killMediaSession();
            }
        }
    }

}
