/*
 * Carries Irdeto DRM settings: optional CRM id, account id, content id, session id and ticket
 * strings plus a required Widevine key-system configuration. FairPlay, PlayReady and ClearKey are
 * always null in the parent. The nested Builder can be made only through its two static irdeto
 * factories, which set Widevine either directly or from a license URL. Chained setters fill the
 * strings, and build() passes them to the public constructor.
 */
package com.valsafen.android.api.source.drm.preintegration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * DRM Configuration for Irdeto.
 */
public class IrdetoConfiguration extends DRMPreIntegrationConfiguration {

    private final String crmId;
    private final String accountId;
    private final String contentId;
    private final String sessionId;
    private final String ticket;

    /**
     * The parameter order is crmId, accountId, contentId, sessionId, ticket; contentId comes
     * before sessionId here, although the fields and assignments list them the other way round.
     */
    public IrdetoConfiguration(@Nullable String crmId,
                               @Nullable String accountId,
                               @Nullable String contentId,
                               @Nullable String sessionId,
                               @Nullable String ticket,
                               @NonNull KeySystemConfiguration widevine) {
        super(DRMIntegrationId.IRDETO, null, null, widevine, null);
        this.crmId = crmId;
        this.accountId = accountId;
        this.sessionId = sessionId;
        this.contentId = contentId;
        this.ticket = ticket;
    }

    public String getCrmId() {
        return crmId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getTicket() {
        return ticket;
    }

    /**
     * Builder for {@link IrdetoConfiguration}.
     */
    public static class Builder {
        private String crmId;
        private String accountId;
        private String sessionId;
        private String contentId;
        private String ticket;
        @NonNull
        private KeySystemConfiguration widevine;

        private Builder() {
        }

        public static Builder irdeto(KeySystemConfiguration widevine) {
            Builder b = new Builder();
            b.widevine = widevine;
            return b;
        }

        /**
         * Builds the Widevine configuration from the license URL alone, through the one-argument
         * KeySystemConfiguration constructor.
         */
        public static Builder irdeto(String licenseAcquisitionUrl) {
            Builder b = new Builder();
            b.widevine = new KeySystemConfiguration(licenseAcquisitionUrl);
            return b;
        }

        public Builder crmId(String crmId) {
            this.crmId = crmId;
            return this;
        }

        public Builder accountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder contentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        /**
         * The arguments follow the constructor's order, with contentId third and sessionId fourth
         * rather than the field order; both are Strings, so swapping them would silently exchange
         * the two values.
         */
        public IrdetoConfiguration build() {
            return new IrdetoConfiguration(crmId, accountId, contentId, sessionId, ticket, widevine);
        }
    }
}
