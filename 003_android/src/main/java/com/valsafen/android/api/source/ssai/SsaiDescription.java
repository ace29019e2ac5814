/*
 * Base for descriptions that record their integration; the package-private constructor limits
 * subclasses to this package.
 */
package com.valsafen.android.api.source.ssai;

public abstract class SsaiDescription {

    private final SsaiIntegration integration;

    SsaiDescription(SsaiIntegration integration) {
        this.integration = integration;
    }

    public SsaiIntegration getIntegration() {
        return this.integration;
    }
}
