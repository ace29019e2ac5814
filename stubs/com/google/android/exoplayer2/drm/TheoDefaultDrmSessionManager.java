/*
 * Part of the stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a
 * class-path jar (it comes as AARs on Google's repository). The Widevine DRM session manager TheoExoPlayer
 * builds by default, which the first commit names but does not hold. Creating one takes the platform's
 * Widevine DRM (FrameworkMediaDrm), which is what may raise UnsupportedDrmException; the manager keeps its
 * license callback, whether it opens several sessions, and the mode and offline key set id that setMode
 * gives it. Nothing is played, so it opens no session.
 */
package com.google.android.exoplayer2.drm;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.valsafen.android.internal.exoplayer.TheoDrmSessionManager;

import java.util.HashMap;

public class TheoDefaultDrmSessionManager<T extends ExoMediaCrypto> implements TheoDrmSessionManager<T> {

    private final ExoMediaDrm<T> mediaDrm;
    private final MediaDrmCallback callback;
    private final boolean multiSession;
    private int mode = DefaultDrmSessionManager.MODE_PLAYBACK;
    private byte[] offlineLicenseKeySetId;

    private TheoDefaultDrmSessionManager(ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback, boolean multiSession) {
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.multiSession = multiSession;
    }

    public static TheoDefaultDrmSessionManager<FrameworkMediaCrypto> newWidevineInstance(
            MediaDrmCallback callback, HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler,
            DefaultDrmSessionManager.EventListener eventListener) throws UnsupportedDrmException {
        return new TheoDefaultDrmSessionManager<>(FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID), callback, false);
    }

    public static TheoDefaultDrmSessionManager<FrameworkMediaCrypto> newMultiSessionWidevineInstance(
            MediaDrmCallback callback, HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler,
            DefaultDrmSessionManager.EventListener eventListener) throws UnsupportedDrmException {
        return new TheoDefaultDrmSessionManager<>(FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID), callback, true);
    }

    @Override
    public void setMode(int mode, byte[] offlineLicenseKeySetId) {
        this.mode = mode;
        this.offlineLicenseKeySetId = offlineLicenseKeySetId;
    }
}
