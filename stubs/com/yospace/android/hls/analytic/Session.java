/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * An ad-tracking session for one stream, made without any server: the player plays the stream at the
 * URL it was given; an http(s) URL makes an initialised session, any other a session without analytics.
 * The session follows the player states it is sent, keeps its analytic listeners and the clicks it
 * is told of, and lets go of all of them on shutdown.
 */
package com.yospace.android.hls.analytic;

import com.yospace.hls.player.PlayerState;
import com.yospace.util.event.EventListener;
import com.yospace.util.event.EventSourceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Session {

    public enum State {
        INITIALISED,
        NO_ANALYTICS,
        NOT_INITIALISED
    }

    public static class SessionProperties {

        private final String url;
        private int debugFlags;

        public SessionProperties(String url) {
            this.url = url;
        }

        public void addDebugFlags(int flags) {
            debugFlags |= flags;
        }
    }

    private final String playerUrl;
    private final int debugFlags;
    private State state;
    private final List<AnalyticEventListener> analyticListeners = new CopyOnWriteArrayList<>();
    private final List<String> clickThroughs = new ArrayList<>();
    private EventSourceImpl<PlayerState> playerStateSource;
    private volatile PlayerState playerState;
    private final EventListener<PlayerState> playerStateListener = event -> playerState = event.getPayload();

    protected Session(SessionProperties properties) {
        this.playerUrl = properties.url;
        this.debugFlags = properties.debugFlags;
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
        if (playerStateSource != null) {
            playerStateSource.removeListener(playerStateListener);
        }
        playerStateSource = source;
        source.addListener(playerStateListener);
    }

    public void addAnalyticListener(AnalyticEventListener listener) {
        analyticListeners.add(listener);
    }

    public void onLinearClickThrough() {
        clickThroughs.add("linear");
    }

    public void onNonlinearClickThrough(String creativeId) {
        clickThroughs.add(creativeId);
    }

    public void shutdown() {
        if (playerStateSource != null) {
            playerStateSource.removeListener(playerStateListener);
            playerStateSource = null;
        }
        analyticListeners.clear();
        state = State.NOT_INITIALISED;
    }
}
