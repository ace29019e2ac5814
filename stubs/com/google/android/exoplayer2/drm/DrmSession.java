/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * A DRM session; here only its error, which the offline license helper raises.
 */
package com.google.android.exoplayer2.drm;

public interface DrmSession {

    class DrmSessionException extends Exception {

        public DrmSessionException(String message) {
            super(message);
        }

        public DrmSessionException(Throwable cause) {
            super(cause);
        }
    }
}
