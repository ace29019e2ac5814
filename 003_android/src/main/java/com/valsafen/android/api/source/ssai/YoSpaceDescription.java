/*
 * Describes a YOSPACE integration by its stream type and log level configuration. Instances come
 * only from Builder, reached through yoSpaceDescription().
 */
package com.valsafen.android.api.source.ssai;

import com.valsafen.android.api.source.ssai.yospace.YoSpaceLogLevelConfiguration;

public class YoSpaceDescription extends SsaiDescription {

    private final StreamType streamType;
    private final YoSpaceLogLevelConfiguration logLevel;

    private YoSpaceDescription(
        StreamType streamType,
        YoSpaceLogLevelConfiguration logLevel
    ) {
        // Fixes the integration to YOSPACE, so getIntegration() returns it for every instance.
        super(SsaiIntegration.YOSPACE);
        this.streamType = streamType;
        this.logLevel = logLevel;
    }

    public StreamType getStreamType() {
        return this.streamType;
    }

    public YoSpaceLogLevelConfiguration getLogLevel() {
        return this.logLevel;
    }

    public static class Builder {
        /**
         * Defaults are a LIVE stream and a log level configuration with every flag off, kept
         * whenever the matching setter is never called.
         */
        private StreamType streamType = StreamType.LIVE;
        private YoSpaceLogLevelConfiguration logLevel = YoSpaceLogLevelConfiguration.Builder.yoSpaceLogLevelConfiguration().build();

        public static Builder yoSpaceDescription() {
            return new Builder();
        }

        /**
         * Setters accept null without checking and replace the default with it.
         */
        public Builder streamType(StreamType streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder logLevel(YoSpaceLogLevelConfiguration logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public YoSpaceDescription build() {
            return new YoSpaceDescription(streamType, logLevel);
        }
    }
}
