/*
 * Holds six independent on/off flags: polling, id3Tags, parsing, reports, http and rawXml. The
 * constructor is private, so values are set only through Builder, reached via
 * yoSpaceLogLevelConfiguration(), and cannot change after build(). Each flag has a matching
 * is...Enabled() getter.
 */
package com.valsafen.android.api.source.ssai.yospace;

public class YoSpaceLogLevelConfiguration {
    private final boolean polling;
    private final boolean id3Tags;
    private final boolean parsing;
    private final boolean reports;
    private final boolean http;
    private final boolean rawXml;

    private YoSpaceLogLevelConfiguration(
        boolean polling,
        boolean id3Tags,
        boolean parsing,
        boolean reports,
        boolean http,
        boolean rawXml
    ) {
        this.polling = polling;
        this.id3Tags = id3Tags;
        this.parsing = parsing;
        this.reports = reports;
        this.http = http;
        this.rawXml = rawXml;
    }

    public boolean isPollingEnabled() {
        return polling;
    }

    public boolean isId3TagsEnabled() {
        return id3Tags;
    }

    public boolean isParsingEnabled() {
        return parsing;
    }

    public boolean isReportsEnabled() {
        return reports;
    }

    public boolean isHttpEnabled() {
        return http;
    }

    public boolean isRawXmlEnabled() {
        return rawXml;
    }

    public static class Builder {
        /**
         * Every flag starts false, so a builder built without setters yields a configuration with
         * all six disabled, which YoSpaceDescription.Builder uses as its default.
         */
        private boolean polling = false;
        private boolean id3Tags = false;
        private boolean parsing = false;
        private boolean reports = false;
        private boolean http = false;
        private boolean rawXml = false;

        public static Builder yoSpaceLogLevelConfiguration() {
            return new Builder();
        }

        /**
         * Each setter returns the same builder for chaining; calling one twice keeps the last
         * value, and a flag can be turned back off with false.
         */
        public Builder polling(boolean polling) {
            this.polling = polling;
            return this;
        }

        public Builder id3Tags(boolean id3Tags) {
            this.id3Tags = id3Tags;
            return this;
        }

        public Builder parsing(boolean parsing) {
            this.parsing = parsing;
            return this;
        }

        public Builder reports(boolean reports) {
            this.reports = reports;
            return this;
        }

        public Builder http(boolean http) {
            this.http = http;
            return this;
        }

        public Builder rawXml(boolean rawXml) {
            this.rawXml = rawXml;
            return this;
        }

        /**
         * Copies the current flags into a new instance, so the builder can be changed and built
         * again without altering earlier results.
         */
        public YoSpaceLogLevelConfiguration build() {
            return new YoSpaceLogLevelConfiguration(polling, id3Tags, parsing, reports, http, rawXml);
        }
    }
}
