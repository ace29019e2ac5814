/*
 * Extends ExoPlayer's DrmSessionManager with setMode, which takes an integer mode and the offline
 * license key set id bytes.
 */
package com.valsafen.android.internal.exoplayer;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;

public interface TheoDrmSessionManager<T extends ExoMediaCrypto> extends DrmSessionManager<T> {
  void setMode(int mode, byte[] offlineLicenseKeySetId);
}
