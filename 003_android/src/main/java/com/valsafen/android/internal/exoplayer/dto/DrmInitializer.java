package com.valsafen.android.internal.exoplayer.dto;

import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;

/**
 * Encapsulates the configuration objects required to create a {@link com.google.android.exoplayer2.drm.DrmSession} from a DRM content protection configuration
 */
public class DrmInitializer {
    public KeySystemDescriptionDTO keySystem;
    public String mimeType;
    public DRMPreIntegrationConfiguration drmConfiguration;
}
