/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * Opens the DRM sessions that playback needs; the project's DRM session manager type extends it.
 */
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T extends ExoMediaCrypto> {
}
