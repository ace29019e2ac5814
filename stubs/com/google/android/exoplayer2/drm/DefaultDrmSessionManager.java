/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The session modes a DRM session manager is set to (streamed playback, or a query of an offline license),
 * and the listener for its events.
 */
package com.google.android.exoplayer2.drm;

public final class DefaultDrmSessionManager {

    public static final int MODE_PLAYBACK = 0;
    public static final int MODE_QUERY = 1;

    public interface EventListener {
    }

    private DefaultDrmSessionManager() {
    }
}
