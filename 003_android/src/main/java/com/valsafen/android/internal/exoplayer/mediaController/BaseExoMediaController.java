/*
 * Adapts a TheoExoPlayer to the ExoMediaController contract. Playback commands and state queries
 * pass straight to the ExoPlayer API: play and pause map to playWhenReady, and speed is set
 * through PlaybackParameters. setAllEventListener builds an event forwarder bound to the player's
 * JavaScript callback handler and registers a decoder resetter as a video debug listener.
 * clearAllEventListener tears both down and expects setAllEventListener to have run first.
 * Subclasses reach the player and the forwarder through the protected fields.
 */
package com.valsafen.android.internal.exoplayer.mediaController;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.ExoDecoderResetter;
import com.valsafen.android.internal.exoplayer.TheoExoPlayer;
import com.valsafen.android.internal.exoplayer.bridge.ExoMediaSource;
import com.valsafen.android.internal.exoplayer.bridge.events.ExoPlayerEventForwarder;

public abstract class BaseExoMediaController implements ExoMediaController {

    protected final TheoExoPlayer player;
    /**
     * Null until setAllEventListener runs and again after clearAllEventListener, so subclasses
     * must null-check it before forwarding events.
     */
    protected ExoPlayerEventForwarder eventForwarder;
    private ExoDecoderResetter videoDecoderResetter;

    BaseExoMediaController(TheoExoPlayer player) {
        this.player = player;
    }

    @Override
    public ExoMediaSource prepareMediaSource() {
        return null;
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void unload() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void setDrmOffline(String drmConfigurationJson, String base64offlineLicenseKeySetId) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void setDrmOnline(String drmConfigurationJson) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public float getVolume() {
        return player.getVolume();
    }

    @Override
    public long getDuration() {
        // ExoPlayer reports C.TIME_UNSET while the duration is unknown, for example before media
        // is prepared; that case is returned as 0 rather than the sentinel.
        return player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration();
    }

    @Override
    public long getCurrentTimeInMs() {
        return player.getCurrentPosition();
    }

    @Override
    public boolean isEnded() {
        return player.getPlaybackState() == Player.STATE_ENDED;
    }

    @Override
    public void play() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public boolean isPlaying() {
        // Both conditions must hold. With play requested but the player in STATE_BUFFERING, this
        // returns false.
        return player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public void seek(long positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public void setVolume(float audioVolume) {
        player.setVolume(audioVolume);
    }

    /*
     * in Exoplayer API, getPlaybackParameters() gets the current speed
     * and to set the wish use setPlaybackParameters()
     * */
    @Override
    public void setPlaybackRate(float playbackRate) {
        // the default pitch is 1
        player.setPlaybackParameters(new PlaybackParameters(playbackRate, 1));
    }

    @Override
    public void setAllEventListener(int callbackId) {
        JavaScriptCallbackHandler exoJSListenerHandler = player.getExoJSListenerHandler();
        eventForwarder = new ExoPlayerEventForwarder(player, exoJSListenerHandler, callbackId);
        // The forwarder is started as soon as it is created, so events flow to the given callback
        // id from this point on.
        eventForwarder.start();

        videoDecoderResetter = new ExoDecoderResetter(player);
        player.addVideoDebugListener(videoDecoderResetter);
    }

    @Override
    public void clearAllEventListener() {
        // Dereferences the objects created in setAllEventListener, so this must only be called
        // after that method.
        eventForwarder.stop();
        eventForwarder = null;

        player.removeVideoDebugListener(videoDecoderResetter);
        videoDecoderResetter = null;
    }
}
