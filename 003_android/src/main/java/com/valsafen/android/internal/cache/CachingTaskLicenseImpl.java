/*
 * Forwards license renewal for one caching task to JavaScript by appending .license to the task's
 * reference and calling renew on it, with a DRM configuration serialized to JSON as the argument
 * in the second variant.
 */
package com.valsafen.android.internal.cache;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cache.CachingTaskLicense;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.JavaScript;

public class CachingTaskLicenseImpl implements CachingTaskLicense {

    private JavaScript javaScript;
    private String javaScriptObjectReference;

    CachingTaskLicenseImpl(
            @NonNull JavaScript javaScript,
            @NonNull String javaScriptObjectReference) {
        this.javaScript = javaScript;
        this.javaScriptObjectReference = javaScriptObjectReference + ".license";
    }

    @Override
    public void renew() {
        javaScript.execute(javaScriptObjectReference + ".renew()");
    }

    @Override
    public void renew(DRMConfiguration drmConfiguration) {
        // The configuration is inlined as a JSON literal, which gives a call of the form
        // renew({...}).
        javaScript.execute(javaScriptObjectReference + ".renew(" + ValsaFenSerializer.toJson(drmConfiguration) + ")");
    }
}
