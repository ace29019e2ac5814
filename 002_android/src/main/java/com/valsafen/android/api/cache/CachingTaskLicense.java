package com.valsafen.android.api.cache;

import com.valsafen.android.api.source.drm.DRMConfiguration;

/**
 * The license of the content of a {@link CachingTask}.
 */
public interface CachingTaskLicense {
    /**
     * Renew the license with the DRM configuration the task was created with.
     */
    void renew();

    /**
     * Renew the license with another DRM configuration.
     * @param drmConfiguration The DRM configuration.
     */
    void renew(DRMConfiguration drmConfiguration);
}
