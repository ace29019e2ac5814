/*
 * Holds the player-level settings for the AGAMA analytics integration in an object whose fields
 * are set once, in a private constructor. Callers get one only through the nested Builder.
 * Builder.agamaPlayerConfiguration(config) starts it with the one required value, the optional
 * setters chain, and build() passes every collected value to the constructor. The integration tag
 * is fixed, so getIntegration lets code holding any AnalyticsDescription tell this type apart.
 * equals and hashCode cover the same six fields, so equal configurations hash alike.
 */
package com.valsafen.android.api.source.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class AgamaPlayerConfiguration implements AnalyticsDescription {

    /**
     * Fixed to AGAMA for every instance; it still takes part in equals and hashCode even though it
     * cannot differ between two instances.
     */
    private final AnalyticsIntegration integration = AnalyticsIntegration.AGAMA;

    @NonNull
    private String config;
    @Nullable
    private AgamaLogLevel logLevel;
    @Nullable
    private String application;
    @Nullable
    private String applicationVersion;
    @Nullable
    private String userAccountID;

    /**
     * Private, so the Builder is the only way in; it stores the arguments as given without checks.
     */
    private AgamaPlayerConfiguration(@NonNull String config, @Nullable AgamaLogLevel logLevel, @Nullable String application, @Nullable String applicationVersion, @Nullable String userAccountID) {
        this.config = config;
        this.logLevel = logLevel;
        this.application = application;
        this.applicationVersion = applicationVersion;
        this.userAccountID = userAccountID;
    }

    @NonNull
    public String getConfig() {
        return config;
    }

    @Nullable
    public AgamaLogLevel getLogLevel() {
        return logLevel;
    }

    @Nullable
    public String getApplication() {
        return application;
    }

    @Nullable
    public String getApplicationVersion() {
        return applicationVersion;
    }

    @Nullable
    public String getUserAccountID() {
        return userAccountID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AgamaPlayerConfiguration that = (AgamaPlayerConfiguration) o;
        // logLevel is an enum, so == compares it correctly, null included; the nullable strings go
        // through Objects.equals, so two nulls count as equal.
        return integration == that.integration && config.equals(that.config) && logLevel == that.logLevel && Objects.equals(application, that.application) && Objects.equals(applicationVersion, that.applicationVersion) && Objects.equals(userAccountID, that.userAccountID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(integration, config, logLevel, application, applicationVersion, userAccountID);
    }

    @Override
    public AnalyticsIntegration getIntegration() {
        return integration;
    }

    public static class Builder {

        private String config;
        private AgamaLogLevel logLevel;
        private String application;
        private String applicationVersion;
        private String userAcountID;

        private Builder() {
        }

        /**
         * The only way to obtain a Builder, since its constructor is private; config is the one
         * value that must be supplied up front.
         */
        public static AgamaPlayerConfiguration.Builder agamaPlayerConfiguration(@NonNull String config) {
            AgamaPlayerConfiguration.Builder builder = new AgamaPlayerConfiguration.Builder();
            builder.config = config;
            return builder;
        }

        public AgamaPlayerConfiguration.Builder logLevel(AgamaLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public AgamaPlayerConfiguration.Builder application(String application) {
            this.application = application;
            return this;
        }

        public AgamaPlayerConfiguration.Builder applicationVersion(String applicationVersion) {
            this.applicationVersion = applicationVersion;
            return this;
        }

        public AgamaPlayerConfiguration.Builder userAcountID(String userAcountID) {
            this.userAcountID = userAcountID;
            return this;
        }

        /**
         * Optional values never set stay null; the builder keeps its state, so calling build()
         * again yields an equal but separate object.
         */
        public AgamaPlayerConfiguration build() {
            return new AgamaPlayerConfiguration(
                    config,
                    logLevel,
                    application,
                    applicationVersion,
                    userAcountID
            );
        }
    }



}
