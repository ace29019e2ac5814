/*
 * Base class for the vendor-specific DRM configurations: it adds a DRMIntegrationId to the
 * key-system configurations that DRMConfiguration holds. Each subclass passes a fixed id and its
 * key systems to the protected constructor. Axinom and Azure build their equals and hashCode on
 * top of the versions here.
 */
package com.valsafen.android.api.source.drm.preintegration;

import androidx.annotation.Nullable;

import com.valsafen.android.api.source.drm.ClearkeyKeySystemConfiguration;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.FairPlayKeySystemConfiguration;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

import java.util.Objects;

public class DRMPreIntegrationConfiguration extends DRMConfiguration {
    private final DRMIntegrationId integration;

    /**
     * Protected, so only subclasses create instances, and each one picks the integration id that
     * tags it.
     */
    protected DRMPreIntegrationConfiguration(
            DRMIntegrationId integration,
            @Nullable FairPlayKeySystemConfiguration fairplay,
            @Nullable KeySystemConfiguration playready,
            @Nullable KeySystemConfiguration widevine,
            @Nullable ClearkeyKeySystemConfiguration clearkey
    ) {
        super(fairplay, playready, widevine, clearkey);
        this.integration = integration;
    }

    public DRMIntegrationId getIntegration() {
        return integration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DRMPreIntegrationConfiguration)) return false;
        if (!super.equals(o)) return false;
        DRMPreIntegrationConfiguration that = (DRMPreIntegrationConfiguration) o;
        // The ids are compared with ==, so two configurations match only when they hold the same
        // id object or both hold null.
        return integration == that.integration;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), integration);
    }
}
