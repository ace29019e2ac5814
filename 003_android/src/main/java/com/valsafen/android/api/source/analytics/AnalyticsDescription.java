/*
 * Common type for every analytics configuration; it exposes which integration the configuration
 * belongs to.
 */
package com.valsafen.android.api.source.analytics;

public interface AnalyticsDescription {

    AnalyticsIntegration getIntegration();

}
