package com.valsafen.android.internal.cast.chromecast;

import android.content.Context;

import com.google.android.gms.cast.framework.OptionsProvider;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.internal.util.GoogleApiUtil;

public class ChromeCastHelper {

    /**
     * Determines if Chromecast should be used. Based on checking whether:
     * <ol>
     * <li>An OptionsProvider is included,</li>
     * <li>The device has GooglePlayServices available,</li>
     * <li>CastStrategy is not Disabled.</li>
     * </ol>
     */
    public static boolean shouldUseChromecast(Context context, OptionsProvider castOptionsProvider, CastStrategy castStrategy) {
        return (castOptionsProvider != null
                && GoogleApiUtil.isGooglePlayServicesAvailable(context)
                && castStrategy != CastStrategy.DISABLED);
    }
}
