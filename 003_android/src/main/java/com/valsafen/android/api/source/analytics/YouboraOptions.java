/*
 * Stores the YOUBORA analytics settings as entries in a ReadOnlyHashMap, with the integration tag
 * kept under the "integration" key. The Builder fills its own YouboraOptions through put, and
 * build() copies that instance's data into a new HashMap for a fresh YouboraOptions.
 */
package com.valsafen.android.api.source.analytics;

import com.valsafen.android.internal.util.ReadOnlyHashMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Youbora related analytics configuration
 */
public class YouboraOptions extends ReadOnlyHashMap implements AnalyticsDescription {

    public YouboraOptions(String accountCode) {
        this();
        put("accountCode", accountCode);
    }

    private YouboraOptions() {
        this(new HashMap<>());

    }

    private YouboraOptions(Map<String, Object> map) {
        super(map);
        // Every constructor path ends here, so each instance gets the YOUBORA entry that
        // getIntegration reads back and casts.
        this.put("integration", AnalyticsIntegration.YOUBORA);
    }

    @Override
    public AnalyticsIntegration getIntegration() {
        return (AnalyticsIntegration) this.get("integration");
    }

    public static class Builder {

        private YouboraOptions options;

        public Builder() {
            this.options = new YouboraOptions();
        }

        public Builder(String accountCode) {
            this.options = new YouboraOptions(accountCode);
        }

        public static Builder youboraOptions() {
            return new Builder();
        }

        public static Builder youboraOptions(String accountCode) {
            return new Builder(accountCode);
        }

        public Builder put(String key, String value) {
            options.put(key, value);
            return this;
        }

        public Builder put(String key, Map<String, String> options) {
            this.options.put(key, options);
            return this;
        }

        public YouboraOptions build() {
            // Copying means later put calls on the builder change the builder's own instance, not
            // the map handed to the built one.
            return new YouboraOptions(new HashMap<>(options.getData()));
        }
    }

}
