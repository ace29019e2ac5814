/*
 * Describes Titanium DRM settings: required account name, customer name and portal id, an optional
 * friendly name and auth token, optional PlayReady and Widevine key systems, and a version string.
 * The public constructor fixes the version at "2" and delegates to a package-private constructor
 * that accepts any version. The Builder is created through titaniumDrm with the three required
 * strings and defaults the version to "2". It checks the version in version() and passes every
 * field to the package-private constructor in build().
 */
package com.valsafen.android.api.source.drm.preintegration;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

import java.util.Arrays;
import java.util.List;

/**
 * DRM Configuration for Titanium DRM.
 */
public class TitaniumDRMConfiguration extends DRMPreIntegrationConfiguration {

    /**
     * The allowed values for Builder.version(); contains() uses String.equals, so "2" passes but "
     * 2" or "2.0" does not.
     */
    private static List<String> VALID_VERSIONS = Arrays.asList("2", "3");

    private final String accountName;
    private final String customerName;

    @Nullable
    private final String friendlyName;
    private final String portalId;

    @Nullable
    private final String authToken;

    private final String version;

    public TitaniumDRMConfiguration(@NonNull String accountName,
                                    @NonNull String customerName,
                                    @Nullable String friendlyName,
                                    @NonNull String portalId,
                                    @Nullable String authToken,
                                    @Nullable KeySystemConfiguration playready,
                                    @Nullable KeySystemConfiguration widevine) {
        // Callers of the public constructor always get version "2"; choosing "3" requires the
        // builder.
        this(accountName, customerName, friendlyName, portalId, authToken, playready, widevine, "2");
    }

    /**
     * Package-private and unchecked: the version is stored as given, so the only check is in
     * Builder.version().
     */
    TitaniumDRMConfiguration(@NonNull String accountName,
                             @NonNull String customerName,
                             @Nullable String friendlyName,
                             @NonNull String portalId,
                             @Nullable String authToken,
                             @Nullable KeySystemConfiguration playready,
                             @Nullable KeySystemConfiguration widevine,
                             @NonNull String version) {
        // FairPlay and ClearKey are always null for Titanium; only PlayReady and Widevine reach
        // the parent.
        super(DRMIntegrationId.TITANIUM, null, playready, widevine, null);
        this.accountName = accountName;
        this.customerName = customerName;
        this.friendlyName = friendlyName;
        this.portalId = portalId;
        this.authToken = authToken;
        this.version = version;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCustomerName() {
        return customerName;
    }

    @Nullable
    public String getFriendlyName() {
        return friendlyName;
    }

    @Nullable
    public String getAuthToken() {
        return authToken;
    }

    public String getVersion() {
        return version;
    }

    public String getPortalId() {
        return portalId;
    }

    /**
     * Builder for {@link TitaniumDRMConfiguration}.
     */
    public static class Builder {
        private String accountName;
        private String customerName;
        private String friendlyName;
        private String portalId;
        private String authToken;
        /**
         * Matches the public constructor's default, so a builder that never calls version() gives
         * the same version as that constructor.
         */
        private String version = "2";
        private KeySystemConfiguration playready;
        private KeySystemConfiguration widevine;

        private Builder() {

        }

        public static Builder titaniumDrm(@NonNull String accountName,
                                          @NonNull String customerName,
                                          @NonNull String portalId) {
            Builder builder = new Builder();
            builder.accountName = accountName;
            builder.customerName = customerName;
            builder.portalId = portalId;
            return builder;
        }

        public Builder friendlyName(String friendlyName) {
            this.friendlyName = friendlyName;
            return this;
        }

        public Builder authToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        public Builder playready(KeySystemConfiguration playready) {
            this.playready = playready;
            return this;
        }

        public Builder widevine(KeySystemConfiguration widevine) {
            this.widevine = widevine;
            return this;
        }

        /**
         * Example: version("3") is stored, while version("4") or version(null) throws because
         * contains returns false; the earlier value, "2" by default, stays.
         */
        public Builder version(String version) {
            if (!VALID_VERSIONS.contains(version)) {
                // The message joins the valid list with commas and reads "Expected Titanium
                // version to be 2,3".
                throw new IllegalArgumentException("Expected Titanium version to be " + TextUtils.join(",", VALID_VERSIONS));
            }
            this.version = version;
            return this;
        }

        public TitaniumDRMConfiguration build() {
            return new TitaniumDRMConfiguration(accountName, customerName, friendlyName, portalId, authToken, playready, widevine, version);
        }
    }
}
