package com.valsafen.android.api.cache;

import android.support.annotation.NonNull;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.cache.task.CachingTaskEvent;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;

/**
 * A task that caches a source for offline playback.
 */
public interface CachingTask extends EventDispatcher<CachingTaskEvent> {
    /**
     * @return The status.
     */
    @NonNull
    CachingTaskStatus getStatus();

    /**
     * @return The source that is cached.
     */
    SourceDescription getSource();

    /**
     * @return The caching parameters.
     */
    CachingParameters getParameters();

    /**
     * @return The duration of the source in seconds.
     */
    double getDuration();

    /**
     * @return The size of the content to cache, in bytes.
     */
    long getBytes();

    /**
     * @return The bytes cached so far.
     */
    long getBytesCached();

    /**
     * @return The time ranges cached so far.
     */
    @NonNull
    TimeRanges getCached();

    /**
     * @return The seconds cached so far.
     */
    double getSecondsCached();

    /**
     * @return The part cached so far, from 0 to 1.
     */
    double getPercentageCached();

    /**
     * @return The id of the task's status notification, or null when it has none yet.
     */
    Integer getStatusNotificationId();

    /**
     * @return The id of the task's progress notification, or null when it has none yet.
     */
    Integer getProgressNotificationId();

    /**
     * @return The license of the cached content.
     */
    CachingTaskLicense license();

    /**
     * Start or resume caching.
     */
    void start();

    /**
     * Pause caching.
     */
    void pause();

    /**
     * Remove the task from the cache.
     */
    void remove();
}
