/*
 * Part of the stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a
 * class-path jar (it comes as AARs on Google's repository). The Widevine DRM session manager the project's
 * player builds by default, which the first commit names but does not hold. Nothing is played, so it opens no
 * session in either mode that setMode names, and keeps nothing; Widevine is the one scheme the platform's DRM
 * stand-in knows, so the UnsupportedDrmException its callers catch is not raised.
 */
package com.google.android.exoplayer2.drm;

import android.os.Handler;

import com.valsafen.android.internal.exoplayer.TheoDrmSessionManager;

import java.util.HashMap;

public class TheoDefaultDrmSessionManager<T extends ExoMediaCrypto> implements TheoDrmSessionManager<T> {

    private TheoDefaultDrmSessionManager() {
    }

    public static TheoDefaultDrmSessionManager<FrameworkMediaCrypto> newWidevineInstance(
            MediaDrmCallback callback, HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler,
            DefaultDrmSessionManager.EventListener eventListener) throws UnsupportedDrmException {
        return new TheoDefaultDrmSessionManager<>();
    }

    public static TheoDefaultDrmSessionManager<FrameworkMediaCrypto> newMultiSessionWidevineInstance(
            MediaDrmCallback callback, HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler,
            DefaultDrmSessionManager.EventListener eventListener) throws UnsupportedDrmException {
        return new TheoDefaultDrmSessionManager<>();
    }

    @Override
    public void setMode(int mode, byte[] offlineLicenseKeySetId) {
    }
}
