package com.valsafen.android.api.player;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.api.verizonmedia.VerizonMedia;
import com.valsafen.android.api.vr.VR;
import com.valsafen.android.api.yospace.Yospace;

import java.util.Date;

/**
 * The interface used to control the ValsaFen instance.
 */
public interface Player extends EventDispatcher<PlayerEvent> {

    /**
     * Access to the Ads-API
     *
     * @return Ads API
     */
    Ads getAds();

    /**
     * Access to the Abr-API
     *
     * @return Abr API
     */
    Abr getAbr();

    /**
     * Get a track list of video quality tracks.
     *
     * @return the track list
     */
    MediaTrackList<VideoQuality> getVideoTracks();

    /**
     * Get a track list of audio quality tracks.
     *
     * @return the track list
     */
    MediaTrackList<AudioQuality> getAudioTracks();

    /**
     * Get a track list of captions.
     *
     * @return the track list
     */
    TextTrackList getTextTracks();

    /**
     * Determine whether the player will start playing as soon as there is enough data available
     * to do so without interruption.
     *
     * @return true if the player automatically starts playing.
     */
    boolean isAutoplay();

    /**
     * Set whether the player should start playing as soon as possible.
     *
     * @param autoplay true if the autoplay is enabled.
     *
     * @see #isAutoplay()
     */
    void setAutoplay(boolean autoplay);

    /**
     * Set whether the player should start playing as soon as possible.
     *
     * @param autoplay true if the autoplay is enabled.
     * @param doneCallback the completion handler for this method
     *
     * @see #isAutoplay()
     */
    void setAutoplay(boolean autoplay, @Nullable final DoneCallback doneCallback);

    /**
     * Get the current duration.
     *
     * @return the duration
     */
    double getDuration();

    /**
     * Get the volume.
     *
     * @return the volume (0 means silence, 1.0 means unchanged source volume)
     */
    double getVolume();

    /**
     * Set the volume
     *
     * @param volume the volume to set
     */
    void setVolume(double volume);

    /**
     * Set the volume
     *
     * @param volume the volume to set
     * @param onDone the completion handler for this method
     */
    void setVolume(double volume, @Nullable final DoneCallback onDone);

    /**
     * Get the preloading of the current source.
     *
     * @return the preload
     */
    PreloadType getPreload();

    /**
     * Set the preload of the player
     *
     * @param preload the preload
     */
    void setPreload(PreloadType preload);

    /**
     * Set the preload of the player
     *
     * @param preload the preload
     * @param onDone the completion handler for this method
     */
    void setPreload(PreloadType preload, @Nullable final DoneCallback onDone);

    /**
     * Determine if the player is muted.
     *
     * @return muted or not
     */
    boolean isMuted();

    /**
     * Set whether in muted mode.
     *
     * @param muted if muted
     */
    void setMuted(boolean muted);

    /**
     * Set whether in muted mode.
     *
     * @param muted if muted
     * @param onDone the completion handler for this method
     */
    void setMuted(boolean muted, @Nullable final DoneCallback onDone);

    /**
     * Indicates whether the user is currently interacting with the player to change the playback
     * position.
     *
     * @return true when seeking
     */
    boolean isSeeking();

    /**
     * Get the current source
     *
     * @return the current source
     */
    SourceDescription getSource();

    /**
     * Set the source to play
     *
     * @param src the source to play
     */
    void setSource(SourceDescription src);

    /**
     * Set the source to play
     *
     * @param src the source to play
     * @param onDone the completion handler for this method
     */
    void setSource(SourceDescription src, @Nullable final  DoneCallback onDone);

    /**
     * Get the source of the player
     *
     * @return the src
     */
    String getSrc();

    /**
     * Set the source of the player
     *
     * @param src src
     */
    void setSrc(String src);

    /**
     * Set the source of the player
     *
     * @param src src
     * @param onDone the completion handler for this method
     */
    void setSrc(String src, @Nullable final DoneCallback onDone);

    /**
     * Determine if playback has paused.
     *
     * @return paused or not
     */
    boolean isPaused();

    /**
     * Determine if playback has reached the end.
     *
     * @return ended or not
     */
    boolean isEnded();

    /**
     * Start the playback.
     */
    void play();

    /**
     * Start the playback.
     * @param onDone the completion handler for this method
     */
    void play(@Nullable final DoneCallback onDone);

    /**
     * Pause the playback.
     */
    void pause();

    /**
     * Pause the playback.
     * @param onDone the completion handler for this method
     */
    void pause(@Nullable final DoneCallback onDone);

    /**
     * Stops the playback.
     */
    void stop();

    /**
     * Stops the playback.
     * @param onDone the completion handler for this method
     */
    void stop(@Nullable final DoneCallback onDone);

    /**
     * Get the readiness of the player.
     *
     * @return the ready state
     */
    ReadyState getReadyState();

    /**
     * Fetches the buffered time ranges and puts this into the passed TimeRanges.
     * @param onTimeRangesFetched the callback that will be called when the time ranges are available.
     */
    void requestBuffered(@NonNull final RequestCallback<TimeRanges> onTimeRangesFetched);

    /**
     * Fetches the current playback position.
     * @param onCurrentTimeFetched the callback that will be called when the current time is available.
     */
    void requestCurrentTime(@NonNull final RequestCallback<Double> onCurrentTimeFetched);


    /**
     * Fetches the metrics and puts this into the passed Metrics.
     * @param onMetricsFetched the callback that will be called when the metrics are available.
     */
    void requestMetrics(@NonNull final RequestCallback<Metrics> onMetricsFetched);

    /**
     * Get the error from the player
     *
     * @return the error
     */
    String getError();

    /**
     * Get the playback rate
     *
     * @return the playback rate
     */
    double getPlaybackRate();

    /**
     * Set the playback rate
     *
     * @param playbackRate the playback rate to set
     */
    void setPlaybackRate(double playbackRate);

    /**
     * Set the playback rate
     *
     * @param playbackRate the playback rate to set
     * @param doneCallback the completion handler for this method
     */
    void setPlaybackRate(double playbackRate, @Nullable final DoneCallback doneCallback);

    /**
     * Fetches the time ranges that have been played in the player and puts this into the passed TimeRanges.
     * @param onTimeRangesFetched the callback that will be called when the time ranges are available.
     */
    void requestPlayed(@NonNull final RequestCallback<TimeRanges> onTimeRangesFetched);

    /**
     * Fetches the time ranges able to be seeked in the player and puts this into the passed TimeRanges.
     * @param onTimeRangesFetched the callback that will be called when the time ranges are available.
     */
    void requestSeekable(@NonNull final RequestCallback<TimeRanges> onTimeRangesFetched);

    /**
     * Fetches the represented current program date/time and puts this into the passed Date.
     * @param onDateTimeFetched the callback that will be called when the date/time is available.
     */
    void requestCurrentProgramDateTime(@NonNull final RequestCallback<Date> onDateTimeFetched);

    /**
     * Set the represented current program date/time
     *
     * @param currentProgramDateTime the date/time to set
     */
    void setCurrentProgramDateTime(Date currentProgramDateTime);

    /**
     * Set the represented current program date/time
     *
     * @param currentProgramDateTime the date/time to set
     * @param doneCallback the completion handler for this method
     */
    void setCurrentProgramDateTime(Date currentProgramDateTime, @Nullable final DoneCallback doneCallback);

    /**
     * Fetches the height of the video in the player.
     * @param onFetchFinished the callback that will be called when the video height is available.
     */
    void requestVideoHeight(@NonNull final RequestCallback<Integer> onFetchFinished);

    /**
     * Fetches the width of the video in the player.
     * @param onFetchFinished the callback that will be called when the video width is available.
     */
    void requestVideoWidth(@NonNull final RequestCallback<Integer> onFetchFinished);

    /**
     * Set the current playback time
     *
     * @param currentTime the playback time to set
     */
    void setCurrentTime(double currentTime);

    /**
     * Set the current playback time
     *
     * @param currentTime the playback time to set
     * @param doneCallback the completion handler for this method
     */
    void setCurrentTime(double currentTime, @Nullable final DoneCallback doneCallback);

    /**
     * Gets the Virtual Reality Representation.
     * @return the VR representation
     */
    @Nullable VR getVR();

    /**
     * Gets the Yospace Representation.
     * @return the Yospace representation
     */
    @Nullable Yospace getYospace();

    /**
     * Gets the VerizonMedia Representation.
     * @return the VerizonMedia representation
     */
    @Nullable VerizonMedia getVerizonMedia();

}
