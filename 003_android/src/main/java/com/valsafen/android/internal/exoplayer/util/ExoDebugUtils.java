/*
 * Attaches a video debug listener to a SimpleExoPlayer that writes one debug log line, under the
 * tag "THEXO", for each video renderer callback. Only the dropped-frame and size-change callbacks
 * log their values; the others log just the event name.
 */
package com.valsafen.android.internal.exoplayer.util;

import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public class ExoDebugUtils {
    public static void addLogging(SimpleExoPlayer player) {
        // The listener is added and is never removed here, so it logs for as long as the player
        // keeps it.
        player.addVideoDebugListener(new VideoRendererEventListener() {
            @Override
            public void onVideoEnabled(DecoderCounters decoderCounters) {
                Log.d("THEXO", "onVideoEnabled");
            }

            @Override
            public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
                Log.d("THEXO", "onVideoDecoderInitialized");
            }

            @Override
            public void onVideoInputFormatChanged(Format format) {
                Log.d("THEXO", "onVideoInputFormatChanged");
            }

            @Override
            public void onDroppedFrames(int count, long elapsedMs) {
                // count is the number of frames reported as dropped over elapsedMs milliseconds.
                Log.d("THEXO", "onDroppedFrames count=" + count + " elapsed=" + elapsedMs);
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                // Only width and height are logged; the rotation and pixel aspect ratio are
                // ignored.
                Log.d("THEXO", "onVideoSizeChanged " + width + "," + height);
            }

            @Override
            public void onRenderedFirstFrame(Surface surface) {
                Log.d("THEXO", "onRenderedFirstFrame");
            }

            @Override
            public void onVideoDisabled(DecoderCounters decoderCounters) {
                Log.d("THEXO", "onVideoDisabled");
            }
        });
    }
}
