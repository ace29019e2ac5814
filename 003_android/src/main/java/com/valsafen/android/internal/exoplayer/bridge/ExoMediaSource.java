/*
 * Exposed to JavaScript, for both the WebView and XWalk bridges, as a media-source object backed
 * by a TheoMediaSource and the player. Each add call parses a JSON array of format descriptions
 * into ExoPlayer Formats, groups them into a TrackGroup, wraps that in a TrackWrapper and
 * registers the wrapper with the media source before returning an ExoSourceBuffer. prepare
 * prepares the player once and forces a hard quality switch on later calls, answering JavaScript
 * through a callback id once the sample streams are initialised. endOfStream and unload update the
 * duration and ended flag, or release the source.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import android.webkit.JavascriptInterface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.gson.Gson;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.AudioFormatDTO;
import com.valsafen.android.internal.exoplayer.TheoCallbackHandler;
import com.valsafen.android.internal.exoplayer.TheoExoPlayer;
import com.valsafen.android.internal.exoplayer.TheoMediaSource;
import com.valsafen.android.internal.exoplayer.TrackWrapper;
import com.valsafen.android.internal.exoplayer.VideoFormatDTO;

import java.util.ArrayList;
import java.util.List;

public class ExoMediaSource {

    private final TheoMediaSource mediaSource;

    private final TheoExoPlayer player;

    /**
     * Sends completion back to JavaScript by numeric callback id.
     */
    private JavaScriptCallbackHandler exoJSCallbackHandler;

    private final List<ExoSourceBuffer> sourceBuffers;

    private boolean prepared;
    private boolean ended;

    ExoMediaSource(TheoMediaSource mediaSource, TheoExoPlayer player, JavaScriptCallbackHandler exoJSCallbackHandler) {
        this.mediaSource = mediaSource;
        this.player = player;
        this.exoJSCallbackHandler = exoJSCallbackHandler;

        this.sourceBuffers = new ArrayList<>(2);

        this.prepared = false;
        this.ended = false;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public boolean isEnded() {
        return ended;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public ExoSourceBuffer addVideoSourceBuffer(String trackId, String formatsDefinition) {
        Format[] formats = createVideoFormats(trackId, formatsDefinition);
        TrackGroup trackGroup = new TrackGroup(formats);
        // The TrackWrapper constructor registers the wrapper with the player's track selector, so
        // the selector knows the track before the media source does.
        TrackWrapper trackWrapper = new TrackWrapper(trackId, C.TRACK_TYPE_VIDEO, trackGroup, player.getTrackSelector());
        ExoSourceBuffer exoSourceBuffer = new ExoSourceBuffer(trackWrapper, mediaSource);

        // The track is registered with the media source before the source buffer is stored
        mediaSource.addTrack(trackWrapper);
        this.sourceBuffers.add(exoSourceBuffer);
        return exoSourceBuffer;
    }

    private Format[] createVideoFormats(String trackId, String formatsDefinition) {
        // Each parsed element becomes one Format whose id is the shared trackId, in the same order
        // as the JSON array.
        VideoFormatDTO[] videoFormatDTOs = new Gson().fromJson(formatsDefinition, VideoFormatDTO[].class);
        Format[] formats = new Format[videoFormatDTOs.length];
        for (int i = 0; i < formats.length; i++) {
            formats[i] = videoFormatDTOs[i].toExoFormat(trackId);
        }
        return formats;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public ExoSourceBuffer addAudioSourceBuffer(String trackId, String formatsDefinition) {
        Format[] formats = createAudioFormats(trackId, formatsDefinition);
        TrackGroup trackGroup = new TrackGroup(formats);
        TrackWrapper trackWrapper = new TrackWrapper(trackId, C.TRACK_TYPE_AUDIO, trackGroup, player.getTrackSelector());
        ExoSourceBuffer exoSourceBuffer = new ExoSourceBuffer(trackWrapper, mediaSource);

        // The track is registered with the media source before the source buffer is stored
        mediaSource.addTrack(trackWrapper);
        this.sourceBuffers.add(exoSourceBuffer);
        return exoSourceBuffer;
    }

    private Format[] createAudioFormats(String trackId, String formatsDefinition) {
        AudioFormatDTO[] audioFormatDTOs = new Gson().fromJson(formatsDefinition, AudioFormatDTO[].class);
        Format[] formats = new Format[audioFormatDTOs.length];
        for (int i = 0; i < formats.length; i++) {
            formats[i] = audioFormatDTOs[i].toExoFormat(trackId);
        }
        return formats;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void prepare(long initialDurationUs, int callbackId) {
        // The callback is replaced on every prepare, so only the latest callbackId is answered.
        // JavaScript is notified before the initial duration is applied.
        mediaSource.setTrackSelectedCallback(new TheoCallbackHandler() {
            @Override
            public void onSampleStreamsInitialised() {
                exoJSCallbackHandler.handle(callbackId);
                mediaSource.setDuration(initialDurationUs);
            }
        });
        if (!prepared) {
            // The first call prepares the player with this source, keeping the position but
            // resetting state (ExoPlayer's resetPosition and resetState arguments).
            player.prepare(mediaSource, false, true);
            prepared = true;
        } else {
            // Later calls reuse the prepared player and make the selector re-select tracks instead
            // of preparing again.
            player.getTrackSelector().doHardQualitySwitch();
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void endOfStream(long duration) {
        // The given duration replaces the current one, and nothing here clears the ended flag
        // afterwards.
        mediaSource.setDuration(duration);
        ended = true;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void unload() {
        // prepared stays true, so a prepare call after unload takes the hard-switch branch.
        mediaSource.releaseSource();
        sourceBuffers.clear();
    }
}
