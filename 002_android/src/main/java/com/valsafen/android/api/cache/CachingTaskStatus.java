package com.valsafen.android.api.cache;

/**
 * The status of a {@link CachingTask}.
 */
public enum CachingTaskStatus {
    /** Not caching: not started yet, or paused. */
    IDLE,
    /** Caching. */
    LOADING,
    /** All requested content is cached. */
    DONE,
    /** Caching stopped on an error. */
    ERROR,
    /** The cached content was removed. */
    EVICTED
}
