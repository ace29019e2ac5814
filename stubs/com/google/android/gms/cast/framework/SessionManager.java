/*
 * Stand-in for the Google Cast framework's SessionManager (play-services-cast-framework), which no
 * registry here serves. It holds the current CastSession and its listeners (each once) and walks a
 * session through its life as a device would: startSession and failSessionStart are the hooks with
 * which a test plays the user picking a device; endCurrentSession ends it.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SessionManager {

    private final CastContext castContext;
    private final Set<SessionManagerListener<Session>> listeners = new LinkedHashSet<>();
    private CastSession currentSession;
    private int sessionCount;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.remove(listener);
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<Session> listener : listeners()) {
            listener.onSessionEnding(session);
        }
        currentSession = null;
        session.end(stopCasting);
        for (SessionManagerListener<Session> listener : listeners()) {
            listener.onSessionEnded(session, 0);
        }
        castContext.setCastState(CastState.NOT_CONNECTED);
    }

    /** Stand-in hook: a session on the device starts and becomes the current one. */
    public CastSession startSession(CastDevice device) {
        CastSession session = sessionStarting(device);
        currentSession = session;
        String sessionId = "session-" + (++sessionCount);
        for (SessionManagerListener<Session> listener : listeners()) {
            listener.onSessionStarted(session, sessionId);
        }
        castContext.setCastState(CastState.CONNECTED);
        return session;
    }

    /** Stand-in hook: a session on the device fails to start with the given error code. */
    public void failSessionStart(CastDevice device, int error) {
        CastSession session = sessionStarting(device);
        session.end(false);
        for (SessionManagerListener<Session> listener : listeners()) {
            listener.onSessionStartFailed(session, error);
        }
        castContext.setCastState(CastState.NOT_CONNECTED);
    }

    private CastSession sessionStarting(CastDevice device) {
        CastSession session = new CastSession(device);
        for (SessionManagerListener<Session> listener : listeners()) {
            listener.onSessionStarting(session);
        }
        castContext.setCastState(CastState.CONNECTING);
        return session;
    }

    private List<SessionManagerListener<Session>> listeners() {
        return new ArrayList<>(listeners);
    }
}
