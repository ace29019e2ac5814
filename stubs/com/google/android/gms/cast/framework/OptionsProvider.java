/*
 * Stand-in for the Google Cast framework's OptionsProvider (play-services-cast-framework), which no
 * registry here serves: the app class, named in the manifest meta-data
 * com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME, that gives the CastOptions.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

public interface OptionsProvider {

    CastOptions getCastOptions(Context context);
}
