/*
 * Builds LicenseCacher instances for JavaScript callers; it reads the user agent once at
 * construction and passes it, with the shared JavaScript bridge, to each new cacher.
 */
package com.valsafen.android.internal.cache;

import com.valsafen.android.internal.util.JavaScript;

public class LicenseCacherFactory {
    private final JavaScript javaScript;
    private final String userAgent;

    public LicenseCacherFactory(JavaScript javaScript) {
        this.javaScript = javaScript;
        userAgent = javaScript.getUserAgentString();
    }

    @org.xwalk.core.JavascriptInterface
    @android.webkit.JavascriptInterface
    public LicenseCacher createLicenseCacher() {
        return new LicenseCacher(javaScript, userAgent);
    }
}
