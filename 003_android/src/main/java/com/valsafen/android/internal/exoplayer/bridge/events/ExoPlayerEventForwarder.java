/*
 * Links one player to a page callback. The constructor builds a listener bound to the callback id,
 * and start and stop attach and detach that listener. Play and pause go straight to the listener
 * instead of through the player.
 */
package com.valsafen.android.internal.exoplayer.bridge.events;

import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.TheoExoPlayer;
import com.valsafen.android.internal.exoplayer.bridge.ExoPlayerEventListener;

/**
 * Forwards the events of the native player to the page's listener callback while it is started.
 */
public class ExoPlayerEventForwarder {
    private final TheoExoPlayer player;
    private final ExoPlayerEventListener listener;

    public ExoPlayerEventForwarder(TheoExoPlayer player, JavaScriptCallbackHandler callbackHandler, int callbackId) {
        this.player = player;
        this.listener = new ExoPlayerEventListener(player, callbackHandler, callbackId);
    }

    public void start() {
        player.addListener(listener);
    }

    /**
     * Removes the same listener instance that start added.
     */
    public void stop() {
        player.removeListener(listener);
    }

    public void onPlay() {
        listener.onPlay();
    }

    public void onPause() {
        listener.onPause();
    }
}
