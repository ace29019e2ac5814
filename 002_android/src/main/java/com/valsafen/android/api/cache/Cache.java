package com.valsafen.android.api.cache;

import android.support.annotation.NonNull;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.cache.CacheEvent;
import com.valsafen.android.api.source.SourceDescription;

/**
 * A Cache.
 */
public interface Cache extends EventDispatcher<CacheEvent> {
    /**
     * Get the cache tasks.
     * @return The tasks.
     */
    @NonNull
    CachingTaskList getTasks();

    /**
     * Get the cache status.
     * @return The status.
     */
    @NonNull
    CacheStatus getStatus();

    /**
     * Create a new caching task.
     * @param sourceDescription The caching source.
     * @param cachingParameters The caching parameters.
     * @return The cache operation.
     */
    CachingTask createTask(@NonNull SourceDescription sourceDescription, @NonNull CachingParameters cachingParameters);
}
