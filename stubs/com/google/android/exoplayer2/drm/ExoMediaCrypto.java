/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The crypto object a DRM session decrypts with.
 */
package com.google.android.exoplayer2.drm;

public interface ExoMediaCrypto {
}
