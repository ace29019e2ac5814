package com.valsafen.android.api.cache;

/**
 * The status of the {@link Cache}.
 */
public enum CacheStatus {
    /** The cache has not restored its tasks yet. */
    UNINITIALISED,
    /** The cache has restored its tasks and is ready. */
    INITIALISED
}
