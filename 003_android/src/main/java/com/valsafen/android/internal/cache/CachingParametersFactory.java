/*
 * Builds CachingParameters from a task's JSON parameters. Amount and expiration date are read as
 * strings, and the date is parsed by DateUtil.
 */
package com.valsafen.android.internal.cache;

import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

class CachingParametersFactory {

    static CachingParameters createCachingParameters(final JSONObject json) {
        ExceptionPrintingJSONObject params = new ExceptionPrintingJSONObject(json);
        // Bandwidth is read as a nullable Long and passed to the builder unchanged.
        Long bandwidth = params.getNullableLong("bandwidth");
        return new CachingParameters.Builder().amount(params.getString("amount"))
                .bandwidth(bandwidth)
                .expirationDate(DateUtil.createDate(params.getString("expirationDate")))
                .build();
    }
}
