package com.valsafen.android.internal.exoplayer.drm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;

import java.util.UUID;

/**
 * The license callback the DRM session manager is built with: it hands each key request on to the callback
 * of the current DRM configuration, which the page may change between sources.
 */
public class TheoMediaDrmCallbackHolder implements MediaDrmCallback {
    private volatile MediaDrmCallback callbackHandler;

    public void setCallbackHandler(MediaDrmCallback callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        MediaDrmCallback handler = callbackHandler;
        if (handler == null) {
            throw new IllegalStateException("No DRM configuration set");
        }
        return handler.executeKeyRequest(uuid, request);
    }
}
