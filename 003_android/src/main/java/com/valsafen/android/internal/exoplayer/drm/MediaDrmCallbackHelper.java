package com.valsafen.android.internal.exoplayer.drm;

import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;

/**
 * Creates the callback that fetches licenses for a DRM configuration: the Titanium and Xstream integrations
 * have their own, every other configuration posts to its Widevine license URL.
 */
public class MediaDrmCallbackHelper {

    public static MediaDrmCallback createMediaDrmCallback(DRMPreIntegrationConfiguration drmConfiguration, String userAgent) {
        DRMIntegrationId integration = drmConfiguration.getIntegration();
        if (integration == DRMIntegrationId.TITANIUM) {
            return TitaniumWidevineDrmCallback.createTitaniumWidevineDrmCallback(drmConfiguration);
        }
        if (integration == DRMIntegrationId.XSTREAM) {
            return XstreamWidevineDrmCallback.createXstreamWidevineDrmCallback(drmConfiguration);
        }
        return WidevineDrmCallback.createWidevineDrmCallback(drmConfiguration.getWidevine(), userAgent);
    }
}
