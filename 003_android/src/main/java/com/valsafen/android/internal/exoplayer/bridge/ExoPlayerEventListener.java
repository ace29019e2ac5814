/*
 * Turns ExoPlayer state changes into JSON events for the page, each serialized and passed to the
 * JavaScript callback handler under the callback id given at construction. Only playback state,
 * errors and processed seeks produce events; the other listener callbacks are empty. onPlay and
 * onPause are plain methods, not listener callbacks: pausing is never reported by
 * onPlayerStateChanged, which ignores changes while playWhenReady is false.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.TheoExoPlayer;
import com.valsafen.android.internal.exoplayer.bridge.events.ExoPlayerEvent;
import com.valsafen.android.internal.exoplayer.bridge.events.ExoPlayerEventType;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

public class ExoPlayerEventListener implements Player.EventListener {
  private TheoExoPlayer player;
  private JavaScriptCallbackHandler callbackHandler;
  /**
   * Id of the script callback that receives every event from this listener.
   */
  private int callbackId;

  public ExoPlayerEventListener(TheoExoPlayer player, JavaScriptCallbackHandler callbackHandler, int callbackId) {
    this.player = player;
    this.callbackHandler = callbackHandler;
    this.callbackId = callbackId;
  }

  @Override
  public void onTimelineChanged(Timeline timeline, Object manifest) {

  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

  }

  @Override
  public void onLoadingChanged(boolean isLoading) {

  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    // Reads the player's current playWhenReady rather than the argument; while playback is not
    // requested nothing is sent. With it requested, IDLE and BUFFERING both read as PAUSE: READY
    // with playWhenReady true sends PLAY, READY with it false sends nothing.
    if(!player.getPlayWhenReady()) return;
    switch (playbackState) {
      case Player.STATE_IDLE:
        sendEvent(new ExoPlayerEvent(ExoPlayerEventType.PAUSE));
        break;
      case Player.STATE_BUFFERING:
        sendEvent(new ExoPlayerEvent(ExoPlayerEventType.PAUSE));
        break;
      case Player.STATE_READY:
        sendEvent(new ExoPlayerEvent(ExoPlayerEventType.PLAY));
        break;
      case Player.STATE_ENDED:
        sendEvent(new ExoPlayerEvent(ExoPlayerEventType.ENDED));
        break;
    }
  }

  @Override
  public void onRepeatModeChanged(int repeatMode) {

  }

  @Override
  public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

  }

  @Override
  public void onPlayerError(ExoPlaybackException error) {
    // Any other error type keeps the empty type string.
    String type = "";
    switch (error.type) {
      case ExoPlaybackException.TYPE_SOURCE:
        type = "Source";
        break;
      case ExoPlaybackException.TYPE_RENDERER:
        type = "Rendering";
        break;
      case ExoPlaybackException.TYPE_UNEXPECTED:
        type = "Unexpected";
        break;
    }
    sendEvent(new ExoPlayerEvent(ExoPlayerEventType.ERROR, type));
  }

  @Override
  public void onPositionDiscontinuity(int reason) {

  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

  }

  @Override
  public void onSeekProcessed() {
    sendEvent(new ExoPlayerEvent(ExoPlayerEventType.SEEKED));
  }

  public void onPlay() {
    // Sent only in STATE_READY; otherwise onPlayerStateChanged emits PLAY once the player becomes
    // ready.
    if(player.getPlaybackState() != Player.STATE_READY) return;
    sendEvent(new ExoPlayerEvent(ExoPlayerEventType.PLAY));
  }

  public void onPause() {
    // Outside STATE_READY no event is sent, since the page already saw PAUSE or ENDED from
    // onPlayerStateChanged for IDLE, BUFFERING and ENDED.
    if(player.getPlaybackState() != Player.STATE_READY) return;
    sendEvent(new ExoPlayerEvent(ExoPlayerEventType.PAUSE));
  }

  /**
   * Events reach script as JSON text built by the shared serializer.
   */
  private void sendEvent(ExoPlayerEvent event) {
    String serializedEvent = ValsaFenSerializer.toJson(event);
    callbackHandler.handle(callbackId, serializedEvent);
  }
}
