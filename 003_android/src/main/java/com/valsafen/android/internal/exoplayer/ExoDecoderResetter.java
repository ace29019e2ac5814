/*
 * Listens to ExoPlayer video renderer events and reacts only when a video decoder is initialized
 * again after the first time, by seeking the player to one less than its current position and then
 * back. Every other callback does nothing.
 */
package com.valsafen.android.internal.exoplayer;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public class ExoDecoderResetter implements VideoRendererEventListener {

  private TheoExoPlayer player;
  /**
   * Stays true until the first decoder initialization, which is skipped so that the initial setup
   * does not trigger the seek pair.
   */
  private boolean firstTime = true;

  public ExoDecoderResetter(TheoExoPlayer player) {
    this.player = player;
  }

  @Override
  public void onVideoEnabled(DecoderCounters counters) {

  }

  @Override
  public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
   if(firstTime) {
     firstTime = false;
   } else {
     // Example: at position 5000 the player seeks to 4999 and then to 5000, so it ends where it
     // was.
     long position = player.getCurrentPosition();
     player.seekTo(position-1);
     player.seekTo(position);
   }
  }

  @Override
  public void onVideoInputFormatChanged(Format format) {

  }

  @Override
  public void onDroppedFrames(int count, long elapsedMs) {

  }

  @Override
  public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

  }

  @Override
  public void onRenderedFirstFrame(Surface surface) {

  }

  @Override
  public void onVideoDisabled(DecoderCounters counters) {

  }
}
