/*
 * Describes the content being played for ConvivaConfiguration, as a value object whose nine final
 * fields are filled once by the nested Builder. The Builder's public constructor takes the asset
 * name, the other values are optional chained setters, and build() passes the current values to a
 * private constructor. The custom map is wrapped in a ReadOnlyMapString when it is set. equals and
 * hashCode both cover all nine fields, which lets ConvivaConfiguration compare its metadata by
 * value.
 */
package com.valsafen.android.api.source.analytics;

import com.valsafen.android.internal.util.ReadOnlyMapString;

import java.util.Map;
import java.util.Objects;

public class ConvivaContentMetadata {


    private final String assetName;
    private final boolean live;
    private final int defaultBitrateKbps;
    private final String defaultResource;
    private final int duration;
    private final int encodedFrameRate;
    private final String applicationName;
    private final String viewerId;
    /**
     * Null unless Builder.custom was called; otherwise it is the ReadOnlyMapString wrapper built
     * from the caller's map.
     */
    private final ReadOnlyMapString custom;

    /**
     * Private, so instances come only from Builder.build(); the parameter order must match the
     * argument list there.
     */
    private ConvivaContentMetadata(String assetName, boolean live, int defaultBitrateKbps, String defaultResource, int duration, int encodedFrameRate, String applicationName, String viewerId, ReadOnlyMapString custom) {
        this.assetName = assetName;
        this.live = live;
        this.defaultBitrateKbps = defaultBitrateKbps;
        this.defaultResource = defaultResource;
        this.duration = duration;
        this.encodedFrameRate = encodedFrameRate;
        this.applicationName = applicationName;
        this.viewerId = viewerId;
        this.custom = custom;
    }

    public String getAssetName() {
        return assetName;
    }

    public boolean isLive() {
        return live;
    }

    public int getDefaultBitrateKbps() {
        return defaultBitrateKbps;
    }

    public String getDefaultResource() {
        return defaultResource;
    }

    public int getDuration() {
        return duration;
    }

    public int getEncodedFrameRate() {
        return encodedFrameRate;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getViewerId() {
        return viewerId;
    }

    public ReadOnlyMapString getCustom() {
        return custom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConvivaContentMetadata that = (ConvivaContentMetadata) o;
        // The primitives are compared first with ==, then the strings and custom through
        // Objects.equals, which leaves the comparison of custom to ReadOnlyMapString's own equals.
        return live == that.live && defaultBitrateKbps == that.defaultBitrateKbps && duration == that.duration && encodedFrameRate == that.encodedFrameRate && Objects.equals(assetName, that.assetName) && Objects.equals(defaultResource, that.defaultResource) && Objects.equals(applicationName, that.applicationName) && Objects.equals(viewerId, that.viewerId) && Objects.equals(custom, that.custom);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal metadata objects hash alike.
        return Objects.hash(assetName, live, defaultBitrateKbps, defaultResource, duration, encodedFrameRate, applicationName, viewerId, custom);
    }

    public static class Builder {

        private String assetName;
        private boolean live;
        private int defaultBitrateKbps;
        private String defaultResource;
        private int duration;
        private int encodedFrameRate;
        private String applicationName;
        private String viewerId;
        private ReadOnlyMapString custom;

        /**
         * assetName is the only value required up front; it is stored without a null check.
         */
        public Builder(String assetName) {
            this.assetName = assetName;
        }

        public Builder live(boolean live) {
            this.live = live;
            return this;
        }

        public Builder defaultBitrateKbps(int defaultBitrateKbps) {
            this.defaultBitrateKbps = defaultBitrateKbps;
            return this;
        }

        public Builder defaultResource(String defaultResource) {
            this.defaultResource = defaultResource;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder encodedFrameRate(int encodedFrameRate) {
            this.encodedFrameRate = encodedFrameRate;
            return this;
        }

        public Builder applicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Builder viewerId(String viewerId) {
            this.viewerId = viewerId;
            return this;
        }

        /**
         * Wraps the given map at call time; calling it again replaces the wrapper rather than
         * merging entries.
         */
        public Builder custom(Map<String, String> custom) {
            this.custom = new ReadOnlyMapString(custom);
            return this;
        }

        /**
         * Any setter not called leaves its Java default: live false, the three int values 0, and
         * the strings and custom null.
         */
        public ConvivaContentMetadata build() {
            return new ConvivaContentMetadata(
                            assetName,
                            live,
                            defaultBitrateKbps,
                            defaultResource,
                            duration,
                            encodedFrameRate,
                            applicationName,
                            viewerId,
                            custom
             );
        }
    }
}
