/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * An ad-tracking session for one stream, made without any server: the player plays the stream at the
 * URL it was given; an http(s) URL makes an initialised session, any other a session without analytics.
 * With no ad server there are no ads to track, so the session keeps none of the player states, analytic
 * listeners, clicks or debug flags it is given, and shutdown has nothing to let go of.
 */
package com.yospace.android.hls.analytic;

import com.yospace.hls.player.PlayerState;
import com.yospace.util.event.EventSourceImpl;

public abstract class Session {

    public enum State {
        INITIALISED,
        NO_ANALYTICS,
        NOT_INITIALISED
    }

    public static class SessionProperties {

        private final String url;

        public SessionProperties(String url) {
            this.url = url;
        }

        public void addDebugFlags(int flags) {
        }
    }

    private final String playerUrl;
    private final State state;

    protected Session(SessionProperties properties) {
        this.playerUrl = properties.url;
        if (playerUrl == null) {
            state = State.NOT_INITIALISED;
        } else {
            state = playerUrl.startsWith("http://") || playerUrl.startsWith("https://") ? State.INITIALISED : State.NO_ANALYTICS;
        }
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public State getState() {
        return state;
    }

    public void setPlayerStateSource(EventSourceImpl<PlayerState> source) {
    }

    public void addAnalyticListener(AnalyticEventListener listener) {
    }

    public void onLinearClickThrough() {
    }

    public void onNonlinearClickThrough(String creativeId) {
    }

    public void shutdown() {
    }
}
